/*
 * Pages a fixed list of ready-made views: each page is the view at that index, added to the
 * container when needed and removed when dropped. The view itself is the page key, so matching a
 * page to its view is an identity check.
 */
package com.priratix.csda_as.music.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends PagerAdapter {
    List<View> mMusicListView = new ArrayList<>();

    public MusicListAdapter(List<View> list){
        this.mMusicListView = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mMusicListView.get(position);
        if(container != null){
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(container != null){
            container.removeView(mMusicListView.get(position));
        }
    }

    @Override
    public int getCount() {
        return mMusicListView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
