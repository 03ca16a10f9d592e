/*
 * Binds sign-up entries (RegisterModel) to list rows that show the station name, a picture, a
 * payment label and a delete-selection icon. The pay order type drives two things: whether getView
 * shows the delete icon, and which of the waiting-payment or success labels updateView shows. A
 * separate Boolean list supplied by updateState marks which rows show the selected delete icon.
 * Each data-changing method ends with notifyDataSetChanged so the rows redraw.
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
import com.priratix.member.Bean.RegisterModel;

import java.util.ArrayList;

/**
 * Shows sign-up entries; isDelete is read by position alongside mIntegers, and a row with no
 * entry there is shown as not selected.
 */
public class RegisterAdapter extends BaseAdapter{

	/**
	 * Holds the caller's list itself, so addDatas and removeDatas change that list too.
	 */
	private ArrayList<RegisterModel> mIntegers;
	private Context mContext;
	
	//改变标记
	private ArrayList<Boolean> isDelete;
	
	public RegisterAdapter(Context context,ArrayList<RegisterModel> integer){
		super();
		this.mIntegers = integer;
		this.mContext = context;
		isDelete = new ArrayList<Boolean>();
	}
	/**
	 * 添加元素
	 * @param integer
	 */
	public void addDatas(ArrayList<RegisterModel> integer){
		mIntegers.addAll(integer);
		notifyDataSetChanged();
	}
	/**
	 * 删除元素
	 * @param integer
	 */
	public void removeDatas(ArrayList<RegisterModel> integer){
		// removeAll matches by equals, which RegisterModel does not override, so only the very
		// same instances are removed.
		mIntegers.removeAll(integer);
		notifyDataSetChanged();
	}
	
	/**
	 * 改变  删除   标记  显示隐藏
	 * @param array
	 */
	public void updateState(ArrayList<Boolean> array){
		// Keeps the given list by reference; a caller that edits it afterwards must call this or
		// notifyDataSetChanged again for the rows to redraw.
		this.isDelete = array;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mIntegers == null ? 0 : mIntegers.size();
	}

	@Override
	public Object getItem(int position) {
		return mIntegers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class RegisterHolder{
		public ImageView mRegist_mbg;//报名项目背景
		public TextView mWaitpat_tv;//待支付
		public ImageView mDelete;//删除选择
		public TextView examName_tv;
		public TextView mRegistSuccess_tv;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RegisterModel registerModel = mIntegers.get(position);
		RegisterHolder registerHolder = null;
		if(convertView == null){
			registerHolder = new RegisterHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_register, null, false);
			registerHolder.mRegist_mbg = (ImageView) convertView.findViewById(R.id.regist_mbg);
			registerHolder.mWaitpat_tv = (TextView) convertView.findViewById(R.id.waitpay_tv);
			registerHolder.mDelete = ((ImageView)convertView.findViewById(R.id.delete_img));
			registerHolder.examName_tv = (TextView)convertView.findViewById(R.id.exam_name);
			registerHolder.mRegistSuccess_tv = (TextView) convertView.findViewById(R.id.registsuccess_tv);
			convertView.setTag(registerHolder);
		}else {
			registerHolder = (RegisterHolder) convertView.getTag();
		}
		//已支付或无支付状态时隐藏删除按钮
		if(registerModel.getPayOrderType() == null || "PAYED".equals(registerModel.getPayOrderType())){
			registerHolder.mDelete.setVisibility(View.GONE);
		}else {
			registerHolder.mDelete.setVisibility(View.VISIBLE);
		}
		//设置报名站名称
		if(registerModel.getExamStationName() != null)
			registerHolder.examName_tv.setText((String)registerModel.getExamStationName());
		else
			registerHolder.examName_tv.setText("");
		
		// Reset on every bind so a recycled row starts from the default picture before any loading
		// for the new entry.
		registerHolder.mRegist_mbg.setBackgroundResource(R.mipmap.myregister_item_img);
		//图片延时加载
		registerHolder.mRegist_mbg.setTag(registerModel.getImgUrl());
		// The tag was set from the same value just above, so this passes whenever imgUrl is
		// non-null; a null imgUrl leaves the default picture.
		if(registerModel.getImgUrl() != null && registerModel.getImgUrl().equals(registerHolder.mRegist_mbg.getTag()))
			HttpUtil.Picasso_loadimage_Small(registerModel.getImgUrl().toString(), registerHolder.mRegist_mbg, mContext, true);
		
		//改变删除图标状态
		registerHolder.mDelete.setBackgroundResource(R.mipmap.icons_delete_normal);
		// Auto-unboxing here throws NullPointerException if the selection list holds a null at
		// this position.
		if(position < isDelete.size() && isDelete.get(position)){
			registerHolder.mDelete.setBackgroundResource(R.mipmap.icons_delete_selected);
		}else {
			registerHolder.mDelete.setBackgroundResource(R.mipmap.icons_delete_normal);
		}
		//根据数据状态  更新报名项目  支付状态
		updateView(registerModel, registerHolder);
		return convertView;
	}
	/**
	 * 报名支付状态 更新
	 * @param integer
	 * @param registerHolder
	 */
	private void updateView(RegisterModel integer, RegisterHolder registerHolder) {
		// Appending an empty string turns a null type into the text null, so null never matches
		// TO_PAY and is caught by the explicit null test below; any other value leaves both labels
		// as they were on the recycled row.
		if((integer.getPayOrderType()+"").equals("TO_PAY")){
			registerHolder.mWaitpat_tv.setVisibility(View.VISIBLE);
			registerHolder.mRegistSuccess_tv.setVisibility(View.INVISIBLE);
			
		}else if((integer.getPayOrderType()+"").equals("PAYED") || integer.getPayOrderType() == null){
			registerHolder.mWaitpat_tv.setVisibility(View.INVISIBLE);
			registerHolder.mRegistSuccess_tv.setVisibility(View.VISIBLE);
		}
	}
	
}
