/*
 * Backs the notice ListView with an in-memory list of AdEntity. getView binds title, content, date
 * and a red unread dot into recycled rows, addView appends entries, and updateView flips one
 * notice to read. Each change calls notifyDataSetChanged so the list redraws.
 */
package com.priratix.csda_as.oa.orgnotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.member.message.holder.ItemHolder;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;

import java.util.ArrayList;
import java.util.Collections;

public class OrgNoticeAdapter extends BaseAdapter{

	ArrayList<AdEntity> list_info=new ArrayList<AdEntity>();
	Context context;
	private LayoutInflater inflater;

	public OrgNoticeAdapter(Context context) {
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list_info==null?0:list_info.size();
	}

	@Override
	public AdEntity getItem(int position) {
		return list_info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder=null;
		// Only a fresh row is inflated and has its views looked up; recycled rows reuse the
		// ItemHolder stored in their tag.
		if (convertView==null) {
			holder=new ItemHolder();
			convertView=inflater.inflate(R.layout.item_message_row, null);
			holder.typeIv=(FrameLayout) convertView.findViewById(R.id.message_type_fl);
			holder.title=(TextView) convertView.findViewById(R.id.message_title_tv);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.coment = (TextView) convertView.findViewById(R.id.coment);
			holder.dot = (FrameLayout) convertView.findViewById(R.id.dot_red);
			convertView.setTag(holder);
		}
		holder=(ItemHolder) convertView.getTag();
		AdEntity info=list_info.get(position);
		holder.coment.setText(info.getContent());
		holder.time.setText(info.getMessageDate());
		holder.title.setText(info.getmBack());
		// An ifRead of "0" shows the dot; any other value, null included, hides it with INVISIBLE
		// so the row keeps its layout space.
		if ("0".equals(info.getIfRead())) {
            holder.dot.setVisibility(View.VISIBLE);
        } else {
            holder.dot.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}

	public void addView(AdEntity info){
		list_info.add(info);
		this.notifyDataSetChanged();
	}
	public void addView(ArrayList<AdEntity> info){
		// Reverses the page in place before appending, so a page of A,B,C is added as C,B,A after
		// the rows already shown; the caller's list is reordered too.
		Collections.reverse(info);
		list_info.addAll(info);
		this.notifyDataSetChanged();
	}

    public void updateView(String id){
        if(list_info!=null){
            for (int i=0;i<list_info.size();i++){
                // Compares the stored id, kept in the url field, with the broadcast id and stops
                // at the first match.
                if(list_info.get(i).getUrl().equals(id)){
                    list_info.get(i).setIfRead("1");
                    this.notifyDataSetChanged();
                    break;
                }
            }
        }

    }
	public void remove(int pos){
		list_info.remove(pos);
		this.notifyDataSetChanged();
	}

	public void removeAll(){
		list_info.clear();
		this.notifyDataSetChanged();
	}
}
