/*
 * Lists collected videos mixed with time header rows in one ListView. getItemViewType reads each
 * item's istimetype flag, giving 1 for a header and 0 for a video, and getViewTypeCount declares
 * two types so the list only hands back a recycled row of the same type; getView relies on that
 * when it casts the row's tag to the matching holder. Rows appear in list order, so a header sits
 * above whichever videos follow it, and addView, remove and removeAll edit that list and redraw.
 */
package com.priratix.csda_as.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.member.bean.VideoCollectionInfo;

import java.util.ArrayList;

public class VideoCollectionAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty for the one-argument constructor; the two-argument constructor replaces it with
	 * the caller's list, which later edits then change directly.
	 */
	ArrayList<VideoCollectionInfo> list_info = new ArrayList<VideoCollectionInfo>();

	public VideoCollectionAdapter(Context context) {
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
	}
	public VideoCollectionAdapter(Context context,ArrayList<VideoCollectionInfo> list_info) {
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
		this.list_info=list_info;
	}


	@Override
	public int getCount() {
		return list_info.size();
	}

	@Override
	public VideoCollectionInfo getItem(int position) {
		return list_info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides both the layout inflated and which holder is filled; only one of
		// holdertv and holdertime is non-null after the blocks below.
		int type = getItemViewType(position);  
		ViewHolderTv holdertv = null;  
        ViewHolderTime holdertime = null;   
        if (convertView == null)   
        {   
            switch (type)   
            {   
            case 1:   
            	holdertime = new ViewHolderTime();   
                 convertView = inflater.inflate(R.layout.item_time, null); 
                 holdertime.time=(TextView) convertView.findViewById(R.id.time);
                 convertView.setTag(holdertime);  
                break;  
            case 0:     
                holdertv = new ViewHolderTv();   
                convertView = inflater.inflate(R.layout.item_tv, null);  
                holdertv.playtime = (TextView) convertView.findViewById(R.id.playtime);  
                holdertv.title= (TextView) convertView.findViewById(R.id.title);  
                holdertv.image =(ImageView)convertView.findViewById(R.id.image);  
                convertView.setTag(holdertv);  
                break;  
            }   
        }   
        else   
        {   
            switch (type)   
            {   
            case 1:   
            	holdertime= (ViewHolderTime) convertView.getTag();  
                break;  
            case 0:     
            	holdertv= (ViewHolderTv) convertView.getTag();  
                break;  
            }   
        }  
		
		
		VideoCollectionInfo info=list_info.get(position);
		
		switch (type)   
        {   
        case 1:   
        	 // A header row shows only the item's playTime.
        	 holdertime.time.setText(info.getPlayTime());
            break;  
        case 0:     
        	holdertv.title.setText(info.getVedioName());
            // The video row's time text comes from playSeconds, not playTime.
            holdertv.playtime.setText(info.getPlaySeconds());
            HttpUtil.Picasso_loadimage(info.getThumbnail1(), holdertv.image, context, true);

            break;  
        }  
		
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		boolean flga=list_info.get(position).istimetype();
		return flga == true ? 1 : 0; 
	}
	static class ViewHolderTv {
		TextView playtime;
		TextView title;
		ImageView image;
	}  
	
	static class ViewHolderTime {
		TextView time;
	}  
	
	
	public void addView(VideoCollectionInfo info){
		list_info.add(info);
		notifyDataSetChanged();
	}
	
	/**
	 * Appended items keep their order after the existing ones; no sorting or grouping by header is
	 * done.
	 */
	public void addView(ArrayList<VideoCollectionInfo> info){
		list_info.addAll(info);
		notifyDataSetChanged();
	}
	
	public void remove(int pos){
		this.list_info.remove(pos);
		notifyDataSetChanged();
	}
	public void removeAll(){
		this.list_info.clear();
		notifyDataSetChanged();
	}
	
	
	
}
