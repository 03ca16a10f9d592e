/*
 * Shows the chosen entry of a TextValue list in a text field and opens a SpinerPopWindow list
 * under it when the arrow row is tapped. setListValuesForInit has to run before the first tap,
 * setFullWidth or setListValues, because it alone creates the adapter and popup they use. A pick
 * in the popup comes back through onItemClick, which shows the row's text, stores its index in pos
 * and passes it on to the OnItemClickListener. The arrow image switches to the open drawable while
 * the popup is up and back to the closed one on dismiss.
 */
package com.priratix.csda_as.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.register.Bean.TextValue;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinner extends RelativeLayout implements SpinerAdapter.IOnItemSelectListener {
	
	private LayoutInflater inflater;
	private Context mContext;
	private LinearLayout bt_dropdown;
	private TextView tv_value;
	private List<TextValue> mListType = new ArrayList<TextValue>();
	private SpinerAdapter mAdapter;
	private SpinerPopWindow mSpinerPopWindow;
	OnItemClickListener itemClickListener;
	
	private boolean isFullWidth=false;
	private int popWidth=0;
	private int x_location=0;
	/**
	 * Vertical drop offset measured against a 1920-pixel-high screen and scaled to the real height
	 * in showSpinWindow.
	 */
	int mov_y=34;
	
	/**
	 * Index of the chosen row in mListType, -1 while nothing is chosen.
	 */
	int pos=-1;
	
	/**
	 * Closed and open arrow images; each falls back to icons_down when the XML attribute is absent
	 * or the no-attribute constructor is used.
	 */
	private Drawable drawable;
	private Drawable drawable2;
	ImageView dropdown_bg;
	
	public interface OnItemClickListener{
		void onItemClick(int pos, String value);
		void onClickSprinner();
		void onSpinnerPopDismiss();
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	
	public void setTvText(String text) {
		this.tv_value.setText(text);
	}
	
	
	/**
	 * Creates the adapter and popup around the given list and hooks this view in as the popup's
	 * item listener; setFullWidth and setListValues need the popup made here.
	 */
	public void setListValuesForInit(List<TextValue> list) {
		this.mListType = list;
		mAdapter = new SpinerAdapter(mContext, mListType);
		mSpinerPopWindow = new SpinerPopWindow(mContext);
		mSpinerPopWindow.setAdatper(mAdapter);
		
		mSpinerPopWindow.refreshData(list, 0);
		
		mSpinerPopWindow.setItemListener(this);
		mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onDismiss() {
				if(itemClickListener!=null){
					itemClickListener.onSpinnerPopDismiss();
				}
				if(drawable2!=null){
					dropdown_bg.setBackground(drawable);
				}
			}
		});
	}
	
	/**
	 * Swaps in a new list and drops the selection so getSelectValue returns null, but leaves the
	 * shown text unchanged.
	 */
	public void setListValues(List<TextValue> list) {
		this.mListType = list;
		this.pos = -1;
		mSpinerPopWindow.refreshData(list, 0);
	}
	
	
	public CustomSpinner(Context context,AttributeSet attrs) {
		super(context,attrs);
		// Text size defaults to 40 px, text colour to 0.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.view_sprinner);
		drawable = typedArray.getDrawable(R.styleable.view_sprinner_sp_drawable);
		drawable2 = typedArray.getDrawable(R.styleable.view_sprinner_sp_drawable_open);
		String text = typedArray.getString(R.styleable.view_sprinner_sp_text);
		float textSize = typedArray.getDimension(R.styleable.view_sprinner_sp_textSize, 40);
		int textColor = typedArray.getColor(R.styleable.view_sprinner_sp_textcolor, 0);
		typedArray.recycle();
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		inflater.inflate(R.layout.view_sprinner, this);  
        mContext=context;  
        findView();  
        
		  
		// getDimension yields pixels while setTextSize(float) takes sp, so the value is divided
		// back: the 40 px default at scaledDensity 2 gives 20 sp.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float scaledDensity = dm.scaledDensity;
		textSize = textSize / scaledDensity;
		
		tv_value.setTextColor(textColor);
		tv_value.setTextSize(textSize);
		tv_value.setText(text);
	}

	public CustomSpinner(Context context) {
		super(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		  
        inflater.inflate(R.layout.view_sprinner, this);  
        mContext=context;  
        findView();  
	}
	
	
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void findView() {
		tv_value = (TextView) findViewById(R.id.tv_value);
		bt_dropdown = (LinearLayout) findViewById(R.id.bt_dropdown);
		bt_dropdown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSpinWindow();
				if(itemClickListener!=null){
					itemClickListener.onClickSprinner();
				}
				if(drawable2==null){
					drawable2 = getResources().getDrawable(R.mipmap.icons_down);
				}
				dropdown_bg.setBackground(drawable2);
			}
		});
		dropdown_bg = (ImageView) findViewById(R.id.dropdown_bg);
		if(drawable==null){
			drawable = getResources().getDrawable(R.mipmap.icons_down);
		}
		dropdown_bg.setBackground(drawable);
	}
	
	public void setFullWidth(boolean isFullWidth){
		this.isFullWidth=isFullWidth;
		// A width of 0 makes showSpinWindow measure the width again on the next opening.
		mSpinerPopWindow.setWidth(0);
	}
	
	private void showSpinWindow() {
		// Width is set only while unset: screen width in full-width mode, otherwise the text
		// field's current width.
		if(mSpinerPopWindow.getWidth()<=0){
			if(isFullWidth){
				popWidth=getResources().getDisplayMetrics().widthPixels;
			}else{
				popWidth=tv_value.getWidth();
			}
			mSpinerPopWindow.setWidth(popWidth);
		}
		if(isFullWidth){
			if(x_location==0){
				int[] position = new int[2];
				tv_value.getLocationInWindow(position);
				// Negative window x of the text field, cached so the full-width popup is shifted
				// to the window's left edge; 0 means not measured yet.
				x_location=-position[0];
			}
			// Multiplying before dividing keeps integer precision: the default 34 on a
			// 1280-pixel-high screen gives 34*1280/1920 = 22.
			int y = mov_y * ToolsUtil.screenParams.getHeight()/1920;
			mSpinerPopWindow.showAsDropDown(tv_value, x_location, y);
		}else{
			mSpinerPopWindow.showAsDropDown(tv_value);
		}
	}

	public void setMov_y(int mov_y) {
		this.mov_y = mov_y;
	}

	@Override
	public void onItemClick(int pos) {
		if (pos >= 0 && pos <= mListType.size()) {
			// The row's text is what is shown, while getSelectValue later returns the row's
			// separate value field.
			String value = mListType.get(pos).getText();
			tv_value.setText(value.toString());
			this.pos=pos;
			if(itemClickListener!=null){
				itemClickListener.onItemClick(pos, value);
			}
		}
	}

	public int getSelectPos() {
		return pos;
	}
	
	public String getSelectValue() {
		return pos==-1?null:mListType.get(pos).getValue();
	}
	
	/**
	 * Sets the selection without notifying the listener; -1 blanks the text, any other pos must
	 * index the current list.
	 */
	public void setSelectItem(int pos) {
		this.pos=pos;
		if(pos==-1){
			tv_value.setText("");
		}else{
			tv_value.setText(mListType.get(pos).getText());
		}
	};
	
	
}
