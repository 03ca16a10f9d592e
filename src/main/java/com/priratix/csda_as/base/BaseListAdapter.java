/*
 * PagerAdapter base whose pages are plain views. instantiateItem asks createItemView for the view
 * of a position, adds it to the pager and returns it as the page key, and destroyItem removes that
 * view again.
 */
package com.priratix.csda_as.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a list: one page per item, made by createItemView (or createView).
 */
public abstract class BaseListAdapter<T> extends PagerAdapter {
    protected Context mContext;
    /**
     * mList, mDataList and items start as the same list object. getCount reads only mList, so
     * reassigning one of the others does not change the page count.
     */
    protected List<T> mList;
    protected List<T> mDataList;
    public List<T> items;

    public BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mDataList = list;
        items = list;
    }

    public View createItemView(int position) {
        return createView(position);
    }

    public View createView(int position) {
        // Returning null makes addView in instantiateItem throw, so a subclass must override this
        // method or createItemView.
        return null;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
