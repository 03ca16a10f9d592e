/*
 * Feeds a ListView with message rows from a list of MessageInfo; each row shows content, date and
 * a red dot while the read flag is "0". getView inflates a row once, keeps its child views in a
 * ViewHolder tag and refills them when the row is reused. Each mutator changes the backing list,
 * then calls notifyDataSetChanged so the list redraws.
 */
package com.priratix.csda_as.homepage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.homepage.Bean.MessageInfo;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter
{

	Context context;

	private LayoutInflater inflater;



	ArrayList<MessageInfo> list_info = new ArrayList<MessageInfo>();

	
	public MessageAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public MessageAdapter(Context context, ArrayList<MessageInfo> list_info)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The caller's list itself is kept, not copied, so later add and remove calls change that
		// same list object.
		this.list_info = list_info;
	}

	@Override
	public int getCount()
	{
		// A null list, which the two-argument constructor can receive, counts as zero rows.
		return list_info == null ? 0 : list_info.size();
	}

	@Override
	public MessageInfo getItem(int i)
	{
		return list_info.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The id is just the row position, so it shifts when earlier rows are removed.
		return i;
	}

	static class ViewHolder
	{
		TextView time;
		TextView coment;
		FrameLayout dot;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as tag, so lookups by id run only when a
		// row is first inflated.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_message_row, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.coment = (TextView) convertView.findViewById(R.id.coment);
			holder.dot = (FrameLayout) convertView.findViewById(R.id.dot_red);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		MessageInfo info = (MessageInfo) list_info.get(position);

		holder.coment.setText(info.getContent());
		holder.time.setText(info.getMessageDate());

		// red dot marks unread messages
		if (info.getIfRead().equals("0")) {
			holder.dot.setVisibility(View.VISIBLE);
		}else {
			holder.dot.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public void addView(MessageInfo info){
		list_info.add(info);
		this.notifyDataSetChanged();
	}
	
	public void addView(ArrayList<MessageInfo> info){
		list_info.addAll(info);
		this.notifyDataSetChanged();
	}

	/**
	 * Marks only the first message whose id matches as read and redraws; with no match nothing
	 * changes and no redraw happens.
	 */
	public void updateView(String id){
		if (list_info != null) {
			for (int i = 0; i < list_info.size(); i++) {
				if (list_info.get(i).getId().equals(id)) {
					list_info.get(i).setIfRead("1");
					notifyDataSetChanged();
					return;
				}
			}
		}
	}
	
	/**
	 * An out-of-range position makes ArrayList.remove throw IndexOutOfBoundsException before any
	 * redraw.
	 */
	public void remove(int pos){
		list_info.remove(pos);
		this.notifyDataSetChanged();
	}
	
	public void removeAll(){
		list_info.clear();
		this.notifyDataSetChanged();
	}

}
