/*
 * Feeds a ListView with payment or points records, one row per RecordsInfo, using a single row
 * layout for both kinds. The Type given at construction only picks the row icon. Each bind parses
 * the record's charge date with strToDateLong and splits it into a year label and a month.day
 * label. Rows are recycled through a ViewHolder kept in the view tag, and the add and remove
 * methods change the backing list and then call notifyDataSetChanged so the list redraws.
 */
package com.priratix.member.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.member.Bean.RecordsInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecordsAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Starts empty for the two-argument constructor; the other constructor puts the caller's list
	 * itself here, so later adds and removes change that list too.
	 */
	ArrayList<RecordsInfo> list_info=new ArrayList<RecordsInfo>();
	Context context;
	Type type;
	int icon_pay=R.mipmap.money_icon;
	int icon_integral=R.mipmap.integral_icon;
	public static enum Type{
		Pay,Integral
	}
	public RecordsAdapter(Context context,Type type) {
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.type=type;
	}
	public RecordsAdapter(Context context, ArrayList<RecordsInfo> list,Type type) {
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.list_info=list;
		this.type=type;
	}

	
	@Override
	public int getCount() {
		return list_info.size();
	}

	@Override
	public RecordsInfo getItem(int position) {
		return list_info.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts when rows are added or removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			// Inflated with no parent, so layout parameters from the list are not applied at
			// inflate time.
			convertView=inflater.inflate(R.layout.item_integralrecords, null);
			holder.year=(TextView) convertView.findViewById(R.id.year);
			holder.amout=(TextView) convertView.findViewById(R.id.amout);
			holder.month_date=(TextView) convertView.findViewById(R.id.month_date);
			holder.txt_comment=(TextView) convertView.findViewById(R.id.txt_comment);
			holder.image=(ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		RecordsInfo info=list_info.get(position);
		holder.txt_comment.setText(info.getComments());
		holder.amout.setText(info.getAmount());
		Date date=null;
		try {
			date=strToDateLong(info.getChargeDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(date!=null){
			// Date.getYear counts from 1900 and getMonth starts at 0, hence the +1900 and +1;
			// month and day are printed without leading zeros.
			String year=String.valueOf(date.getYear()+1900);
			holder.year.setText(year);
			holder.month_date.setText(String.valueOf((date.getMonth()+1)+"."+date.getDate()));
		}else{
			// Clearing is needed because a recycled row would otherwise keep the previous record's
			// date.
			holder.year.setText("");
			holder.month_date.setText("");
		}
		if(type==Type.Pay)
			holder.image.setImageResource(icon_pay);
		else
			holder.image.setImageResource(icon_integral);
		return convertView;
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" in the default locale and time zone; other text throws
	 * ParseException, which getView logs before clearing both date labels.
	 */
	public static Date strToDateLong(String strDate) throws ParseException {  
		// A new formatter per call means no SimpleDateFormat instance is shared between calls.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date strtodate = formatter.parse(strDate);  
		return strtodate;  
	}

	static class ViewHolder{
		TextView year;
		TextView amout;
		TextView month_date;
		TextView txt_comment;
		ImageView image;
	}
	
	
	public void addView(RecordsInfo str){
		list_info.add(str);
		this.notifyDataSetChanged();
	}
	public void addView(ArrayList<RecordsInfo> info){
		list_info.addAll(info);
		this.notifyDataSetChanged();
	}
	/**
	 * ArrayList.remove throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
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
