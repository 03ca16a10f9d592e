/*
 * Supplies a ViewPager with one PickedVideoFragment per entry in the results list, each keyed by
 * that entry's id. FragmentStatePagerAdapter calls getItem only when it has no live fragment for a
 * page, and instantiateItem logs each position as its page is attached.
 */
package com.priratix.csda_as.pickedVideos.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.priratix.csda_as.pickedVideos.PickedVideoActivity;
import com.priratix.csda_as.pickedVideos.PickedVideoFragment;

import java.util.ArrayList;

public class PickedFragmentAdapter extends FragmentStatePagerAdapter {

    Context context;
    ArrayList<PickedVideoActivity.GetResult> results;

    public PickedFragmentAdapter(FragmentManager fm, Context context, ArrayList<PickedVideoActivity.GetResult> results) {
        super(fm);
        this.context = context;
        this.results = results;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle data = new Bundle();
        // The same id goes into the arguments under "type" and into the fragment's constructor.
        data.putString("type", results.get(position).getId());
        PickedVideoFragment fragment = new PickedVideoFragment(results.get(position).getId());
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Log.e("instantiateItem", "第" + position + "位置");
        // The cast holds because getItem returns only PickedVideoFragment instances.
        PickedVideoFragment obj = (PickedVideoFragment) super.instantiateItem(container, position);
        return obj;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        return results == null ? 0 : results.size();
    }

}
