/*
 * Lays out a configurable number of CustomSpinner children side by side and forwards their events
 * tagged with the child's index. The count comes from XML when the view is inflated, and initView
 * builds the children once. Every later accessor addresses a child by its zero-based index in
 * list, which follows the order the children were added. Click, selection and dismiss events from
 * each child are re-sent through a single OnListItemClickListener.
 */
package com.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.priratix.csda_as.R;
import com.priratix.register.Bean.TextValue;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerList extends LinearLayout {


	private int count;
	private List<CustomSpinner> list;
	private Context mContext;
	private String Tag;

	/**
	 * Overrides View.getTag() with a covariant String return, so getTag on this view returns this
	 * field rather than any Object stored through View.setTag(Object).
	 */
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	/**
	 * id is the zero-based index of the spinner that raised the event; onSpinnerPopDismiss carries
	 * no index.
	 */
	public interface OnListItemClickListener {
		public void onListItemClick(int id,int position, String content);
		public void onClickSprinner(int id);
		public void onSpinnerPopDismiss();
	}



	public CustomSpinnerList(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.view_sprinnerList);
		// Reads the first attribute of the styleable and defaults to one spinner when it is
		// absent; a count of zero builds no children.
		count = typedArray.getInteger(0, 1);
		typedArray.recycle();
		mContext = context;
		initView(count);
	}



	/**
	 * id must be below count, otherwise ArrayList.get throws IndexOutOfBoundsException; the same
	 * holds for the setters and getters below.
	 */
	public CustomSpinner getCustomSprinner(int id)
	{
		return list.get(id);
	}


	OnListItemClickListener onListItemClickListener;
	public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
		this.onListItemClickListener = onListItemClickListener;
	}

	private void initView(int count)
	{
		list = new ArrayList<CustomSpinner>(count);
		// Zero width with weight 1 makes the children split the row equally; one params object is
		// shared by all of them.
		LayoutParams contentparams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		contentparams.weight = 1;
		// Every spinner starts from this same empty list until setListValues gives it its own.
		List<TextValue> listvalue = new ArrayList<TextValue>();
		for(int i = 0;i < count;i++)
		{
			// Captured per iteration so each listener reports its own spinner's index, e.g. the
			// third spinner reports 2.
			final int id = i;
			CustomSpinner spiner = new CustomSpinner(mContext);
			spiner.setListValuesForInit(listvalue);
			spiner.setLayoutParams(contentparams);
			spiner.setFullWidth(true);
			spiner.setOnItemClickListener(new CustomSpinner.OnItemClickListener() {

				@Override
				public void onItemClick(int pos, String text) {
					// The listener field is read when the event fires, so a listener set after
					// construction still receives events.
					if( onListItemClickListener != null)
					{
						onListItemClickListener.onListItemClick(id,pos, text);
					}

				}
				@Override
				public void onClickSprinner() {
					if( onListItemClickListener != null)
					{
						onListItemClickListener.onClickSprinner(id);
					}
				}

				@Override
				public void onSpinnerPopDismiss() {
					if( onListItemClickListener != null)
					{
						onListItemClickListener.onSpinnerPopDismiss();
					}

				}
			});
			addView(spiner);
			list.add(spiner);
		}
	}


	public void setTvText(int id,String str) {
		list.get(id).setTvText(str);
	}

	public void setListValues(int id,List<TextValue> mListType) {
		list.get(id).setListValues(mListType);
	}

	public String getSelectValue(int id) {
		return list.get(id).getSelectValue();
	}
	public void setSelectItem(int id,int pos) {
		list.get(id).setSelectItem(pos);
	}

}
