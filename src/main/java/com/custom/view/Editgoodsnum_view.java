/*
 * A quantity stepper inflated from a layout, with minus, plus and delete controls around a number
 * text. Each control carries an integer tag (1, 2, 3) and shares one click listener that switches
 * on that tag. Minus and plus parse the shown text, change the number and write it back, while
 * delete only forwards to the DeleteListener. getGoodsNum reads the same text, so the displayed
 * string is the only stored count.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;

/**
 * 可对商品数量进行加减操作的自定义view
 *
 */
public class Editgoodsnum_view extends LinearLayout {

	private TextView remove_textview;
	private TextView add_textview;
	private TextView goods_num_textview;
	private TextView delete_textview;

	/**
	 * One instance handles all three controls; the tag set in the constructor decides the branch.
	 */
	private MyOnclickListener myOnclickListener=new MyOnclickListener();
	private DeleteListener deleteListener;

	public Editgoodsnum_view(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view=View.inflate(context, R.layout.view_editnumlayout, this);

		remove_textview=(TextView) view.findViewById(R.id.remove_textview);
		remove_textview.setTag(1);
		remove_textview.setOnClickListener(myOnclickListener);
		add_textview=(TextView) view.findViewById(R.id.add_textview);
		add_textview.setTag(2);
		add_textview.setOnClickListener(myOnclickListener);
		goods_num_textview=(TextView) view.findViewById(R.id.goods_num_textview);
		delete_textview=(TextView) view.findViewById(R.id.delete_textview);
		delete_textview.setTag(3);
		delete_textview.setOnClickListener(myOnclickListener);
	}

	/**
	 * Same wiring as the attribute constructor, for creation from code.
	 */
	public Editgoodsnum_view(Context context) {
		super(context);
		View view=View.inflate(context, R.layout.view_editnumlayout, this);

		remove_textview=(TextView) view.findViewById(R.id.remove_textview);
		remove_textview.setTag(1);
		remove_textview.setOnClickListener(myOnclickListener);
		add_textview=(TextView) view.findViewById(R.id.add_textview);
		add_textview.setTag(2);
		add_textview.setOnClickListener(myOnclickListener);
		goods_num_textview=(TextView) view.findViewById(R.id.goods_num_textview);
		delete_textview=(TextView) view.findViewById(R.id.delete_textview);
		delete_textview.setTag(3);
		delete_textview.setOnClickListener(myOnclickListener);
	}

	class MyOnclickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			Log.e("MyOnclickListener", "onclick第"+(Integer)v.getTag()+"个");
			int num;
			// Tags outside 1 to 3 match no case and do nothing; in cases 1 and 2 a non-numeric
			// text makes Integer.valueOf throw NumberFormatException.
			switch ((Integer)v.getTag()) {
			case 1:
				num=Integer.valueOf(goods_num_textview.getText().toString());
				// Floors at zero: 5 becomes 4, 1 becomes 0, and 0 stays 0.
				num=num-1<1?0:num-1;
				goods_num_textview.setText(""+num);
				break;
			case 2:
				num=Integer.valueOf(goods_num_textview.getText().toString());
				// No upper bound is applied here.
				num=num+1;	
				goods_num_textview.setText(""+num);
				break;

				//点击删除
			case 3:
				if(deleteListener!=null){
					// Only the no-argument delete() is called from this view; the other interface
					// methods are left to callers.
					deleteListener.delete();
				}else{
					Log.e("onclick", "删除事件没设置");
				}
				break;
			}
			
		}

	}

	/**
	 * 获取当前商品的数量
	 * @return
	 * goodsnum
	 */
	public int getGoodsNum(){
		// Parses the displayed number and throws NumberFormatException if the text is not an
		// integer.
		String string=goods_num_textview.getEditableText().toString();
		return Integer.valueOf(string);
	}

	/**
	 * 是否支持删除功能.
	 * @param flag
	 */
	public void setSupportDelete(Boolean flag){
		// Auto-unboxing means a null flag throws NullPointerException.
		if(flag){
			delete_textview.setVisibility(View.VISIBLE);
		}else{
			delete_textview.setVisibility(View.GONE);
		}
	}

	public void setDeleteListener(DeleteListener listener){
		this.deleteListener=listener;
	}

	/**
	 * 删除事件监听器。
	 *
	 */
	public interface DeleteListener{
		void backoperation();
		/**
		 * @param position
		 * 删除的商品的位置
		 */
		void delete(int position);

		void delete();
	}

}
