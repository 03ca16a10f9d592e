/*
 * Lays out sp_count CustomSpinner children side by side at equal width and relays each child's
 * events to one OnListItemClickListener, tagged with the child's index. That index, from 0 to
 * count-1, is the id every accessor takes to reach a spinner. Each child starts with an empty list
 * and a full-width popup, so callers fill its rows later through setListValues.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.register.Bean.TextValue;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerList extends LinearLayout {

    public interface OnListItemClickListener{
        void onListItemClick(int id, int pos, String value);
        void onClickSprinner(int id);
        void onSpinnerPopDismiss();
    }

    private List<CustomSpinner> list;

    private Context mContext;
    private boolean visiablity=true;
    private int count;

    /**
     * A String tag separate from View's own tag: getTag returns this field, while setTag(String)
     * is only an overload, so setTag(Object) still stores into View.
     */
    private String Tag;

    @Override
    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public CustomSpinner getCustomSprinner(int id) {
        return list.get(id);
    }

    public CustomSpinnerList(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.view_sprinnerList);
        // The spinner count defaults to 1. Only this XML constructor exists,
        // so spinners are built only when the view is inflated.
        count = typedArray.getInteger(R.styleable.view_sprinnerList_sp_count, 1);
        typedArray.recycle();

        mContext = context;
        initView(count);
    }

    OnListItemClickListener onListItemClickListener;

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    private void initView(int counts) {
        list=new ArrayList<CustomSpinner>(counts);

        // Width 0 with weight 1 splits the row equally; this one params object is shared by all
        // children.
        LayoutParams contentparams= new LayoutParams(0, LayoutParams.MATCH_PARENT);
        contentparams.weight=1;

        final List<TextValue> listvalue=new ArrayList<TextValue>();
        for (int i = 0; i < counts; i++) {
            final CustomSpinner spiner=new CustomSpinner(mContext);
            // setListValuesForInit must come before setFullWidth, which touches the popup it
            // creates; all children share this one empty list until setListValues gives one its
            // own.
            spiner.setListValuesForInit(listvalue);
            spiner.setLayoutParams(contentparams);
            spiner.setFullWidth(true);
            // Copied into a final local so each anonymous listener reports its own spinner index.
            final int id=i;
            spiner.setOnItemClickListener(new CustomSpinner.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, String value) {
                    if(onListItemClickListener!=null){
                        onListItemClickListener.onListItemClick(id, pos, value);
                    }
                }

                @Override
                public void onClickSprinner() {
                    if(onListItemClickListener!=null){
                        onListItemClickListener.onClickSprinner(id);
                    }
                }

                @Override
                public void onSpinnerPopDismiss() {
                    if(onListItemClickListener!=null){
                        onListItemClickListener.onSpinnerPopDismiss();
                    }
                }
            });

            addView(spiner);
            list.add(spiner);
        }
    }

    public void setTvText(int id, String text) {
        list.get(id).setTvText(text);
    }

    /**
     * Gives one spinner new rows and clears its selection; an id outside 0..count-1 throws from
     * the list lookup.
     */
    public void setListValues(int id, List<TextValue> list) {
        this.list.get(id).setListValues(list);
    }

    public String getSelectValue(int id){
        return list.get(id).getSelectValue();
    }

    public void setSelectItem(int id,int pos){
        list.get(id).setSelectItem(pos);
    }


}
