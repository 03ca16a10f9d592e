/*
 * Shows a selected text with a drop-down arrow and opens a SpinerPopWindow list of TextValue
 * entries below it when tapped. The two-argument constructor reads the arrow drawables, the
 * initial text, its size and its colour from the view_sprinner styleable before it inflates the
 * layout. setListValuesForInit must run before the first tap, setFullWidth or setListValues,
 * because it creates the adapter and the pop window they use. A pick comes back through
 * onItemClick, which updates the text and the stored position and forwards both to the
 * OnItemClickListener.
 */
package com.custom.view;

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

import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.register.Bean.TextValue;
import com.custom.Spinner.SpinerAdapter;
import com.custom.Spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 课程目录的筛选
 */
public class CustomSpinner extends RelativeLayout implements SpinerAdapter.IOnItemSelectListener {//view_sprinner

	private LinearLayout bt_dropdown;
	private TextView tv_value;

	private List<TextValue> mListType = new ArrayList<TextValue>();
	private LayoutInflater inflater;
	private Context mContext;
	private SpinerAdapter mAdapter;
	private boolean isFullWidth = false;//弹出窗口是否占满屏幕宽度，默认为false
	private SpinerPopWindow mSpinerPopWindow;
	private int popWidth = 0;//popwindow宽度
	/**
	 * Cached after the first full-width show; 0 means it has not been computed yet.
	 */
	private int x_location = 0; //窗口的X轴实际位置
	/**
	 * Vertical offset for the full-width pop-up, given in units of a 1920-pixel-tall screen and
	 * scaled in showSpinWindow.
	 */
	int mov_y = 34;
	ImageView dropdown_bg;
	/**
	 * Arrow shown while the list is closed; drawable2 is the one shown while it is open. Each
	 * falls back to a bundled mipmap when its attribute is absent.
	 */
	private Drawable drawable;
	private Drawable drawable2;
	OnItemClickListener itemClickListener;

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public CustomSpinner(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_sprinner, this);
		mContext = context;
		findView();
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by index within the styleable: two drawables, the text, a dimension
		// that defaults to 40 px and a colour that defaults to 0.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.view_sprinner);
		// These must be read before findView, which substitutes the default arrow only while
		// drawable is still null.
		drawable= ta.getDrawable(0);
		drawable2= ta.getDrawable(1);
		String str = ta.getString(2);
		float textSi = ta.getDimension(3, 40);
		int textc = ta.getColor(4, 0);
		ta.recycle();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_sprinner, this);
		mContext = context;
		findView();
		DisplayMetrics metric = getResources().getDisplayMetrics();
		float d = metric.scaledDensity;
		// 显示的字体大小
		float fmxTextSize = textSi / d;
		tv_value.setTextColor(textc);
		tv_value.setTextSize(fmxTextSize);
		tv_value.setText(str);
	}
   public void setTvText(String str){
	   tv_value.setText(str);
   }

	public void setListValuesForInit(List<TextValue> lists){
		this.mListType = lists;
		mAdapter = new SpinerAdapter(mContext,mListType);
		mSpinerPopWindow = new SpinerPopWindow(mContext);
		mSpinerPopWindow.setAdatper(mAdapter);
		mSpinerPopWindow.refreshData(lists, 0);
		mSpinerPopWindow.setItemListener(this);
		// 弹窗消失时通知监听者，并恢复下拉图标
		mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onDismiss() {
                 if (null != itemClickListener) {
					 itemClickListener.onSpinnerPopDismiss();
				 }
				 if(drawable2!=null) {
					 // Restores the closed arrow on dismissal; drawable2 is non-null once the
					 // window has been opened.
					 dropdown_bg.setBackground(drawable);

				 }
			}
		});
	}

	public void setListValues(List<TextValue> lists){
		this.mListType = lists;
		// Discards the previous selection, so getSelectValue returns null until a new item is
		// picked.
		pos = -1;
		mSpinerPopWindow.refreshData(lists,0);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void findView(){
		tv_value = (TextView) findViewById(R.id.tv_value);
		bt_dropdown = (LinearLayout) findViewById(R.id.bt_dropdown);
		bt_dropdown.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				showSpinWindow();
				if (null != itemClickListener) {
					itemClickListener.onClickSprinner();
				}
				if(drawable2==null)
				drawable2 = getResources().getDrawable(R.mipmap.spinner_drop_up);
				dropdown_bg.setBackground(drawable2);

			}
		});
		dropdown_bg = (ImageView)findViewById(R.id.dropdown_bg);
		if(drawable==null)
		drawable = getResources().getDrawable(R.mipmap.spinner_drop);
		dropdown_bg.setBackground(drawable);
	}


	public void setFullWidth(boolean isFullWidth){
		this.isFullWidth = isFullWidth;
		// A zero width makes showSpinWindow recompute the width for the new mode the next time the
		// list opens.
		mSpinerPopWindow.setWidth(0);
	}



	/**
	 * 显示popupWindow
	 */
	private void  showSpinWindow(){
		// The width is computed only while it is unset, as either the full screen width or the
		// text view's current width.
		if(mSpinerPopWindow.getWidth()<=0)
		{
			if(isFullWidth){
				popWidth = getResources().getDisplayMetrics().widthPixels;
			}else{
				popWidth = tv_value.getWidth();
			}
			mSpinerPopWindow.setWidth(popWidth);
		}

		if(isFullWidth) {
			if (x_location == 0) {
				int[] location = new int[2];
				tv_value.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，
				// Negating the text view's x position in the window moves the pop-up's left edge
				// to the window's left edge.
				x_location = -location[0];}
			final int screenheight = ToolsUtil.screenParams.getHeight();
			// Scales mov_y to the screen: the default 34 on a 1280 px tall screen gives
			// 1280*34/1920 = 22 px, because integer division rounds down.
			int y = screenheight * mov_y/1920;
			mSpinerPopWindow.showAsDropDown(tv_value,x_location,y);
		}
		else
			mSpinerPopWindow.showAsDropDown(tv_value);

	}
	public void setMov_y(int mov_y) {
		this.mov_y = mov_y;
	}

	int pos = -1;

	@Override
	public void onItemClick(int pos) {
		// Out-of-range positions are ignored and leave the text and the selection unchanged.
		if(pos>=0&&pos<mListType.size()){
			String value =mListType.get(pos).getText();
			tv_value.setText(value.toString());
			this.pos = pos;
			if(null!= itemClickListener) {
				itemClickListener.onItemClick(pos,value);
			}
		}
	}
    public int getSelectPos(){
		return  pos;
	}
	public String getSelectValue(){
		// -1 marks no selection. The text on screen comes from getText, but this method returns
		// getValue.
		if(pos==-1){
			return  null;
		}
		return mListType.get(pos).getValue();
	}
	public void setSelectItem(int pos){
		this.pos = pos;
		// Unlike onItemClick, this neither checks the range nor notifies the listener.
		tv_value.setText(mListType.get(pos).getText());
	}
	public interface OnItemClickListener{
		public void onItemClick(int pos,String text);
		public void onClickSprinner();
		public void onSpinnerPopDismiss();
		}
}
