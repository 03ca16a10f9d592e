/*
 * Lists collected videos mixed with time header rows in one ListView. Each VideoCollectionInfo's
 * istimetype flag decides the row kind: getItemViewType maps it to 1 for a header showing playTime
 * and to 0 for a video row showing name, duration text and thumbnail. Because getViewTypeCount
 * reports two kinds, the list only hands back a recycled view of the same kind, which is what lets
 * getView cast the view tag to the matching holder.
 */
package com.priratix.member.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.member.Bean.VideoCollectionInfo;

import java.util.ArrayList;

public class VideoCollectionAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * The two-argument constructor puts the caller's list itself here, so the adapter's changes
	 * show in that list.
	 */
	ArrayList<VideoCollectionInfo> list_info=new ArrayList<VideoCollectionInfo>();
	Context context;
	public VideoCollectionAdapter(Context context) {
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}
	public VideoCollectionAdapter(Context context, ArrayList<VideoCollectionInfo> list) {
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.list_info=list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		int type=getItemViewType(position);
		ViewHolderTv holder=null;
		ViewHolderTime holderTime=null;
		if(convertView==null){
			if(type==1){
				holderTime =new ViewHolderTime();
				convertView=inflater.inflate(R.layout.item_time, null);
				holderTime.time=(TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holderTime);
			}else{
				holder=new ViewHolderTv();
				convertView=inflater.inflate(R.layout.item_tv, null);
				holder.playtime=(TextView) convertView.findViewById(R.id.playtime);
				holder.title=(TextView) convertView.findViewById(R.id.title);
				holder.image=(ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			}
		}else{
			// The cast holds only because recycling is split by view type; a convertView of the
			// other kind would throw ClassCastException.
			if(type==1){
				holderTime =(ViewHolderTime) convertView.getTag();
			}else{
				holder=(ViewHolderTv) convertView.getTag();
			}
		}
		VideoCollectionInfo info=list_info.get(position);
		if(type==1){
			holderTime.time.setText(info.getPlayTime());
		}else{
			holder.title.setText(info.getVedioName());
			// The duration label reads playSeconds, not the playTime that header rows use.
			holder.playtime.setText(info.getPlaySeconds());
			// The thumbnail load is started on every bind, including for recycled rows.
			HttpUtil.Picasso_loadimage(info.getThumbnail1(), holder.image,context,true);
		}
		return convertView;
	}

	static class ViewHolderTime{
		TextView time;
	}
	
	static class ViewHolderTv{
		TextView title;
		TextView playtime;
		ImageView image;
	}
	@Override
	public int getViewTypeCount() {
		// Must stay 2 to cover the values 0 and 1 that getItemViewType returns.
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		boolean flga=list_info.get(position).istimetype();
		return flga?1:0;
	}
	public void addView(VideoCollectionInfo str){
		list_info.add(str);
		this.notifyDataSetChanged();
	}
	public void addView(ArrayList<VideoCollectionInfo> info){
		list_info.addAll(info);
		this.notifyDataSetChanged();
	}
	public void remove(int pos){
		// Removing a header does not remove the videos under it; every row is an independent list
		// item.
		list_info.remove(pos);
		this.notifyDataSetChanged();
	}
	public void removeAll(){
		list_info.clear();
		this.notifyDataSetChanged();
	}
	
}
