/*
 * Hands a ViewPager the find tab's fragments straight from the given list: the page count is the
 * list size, and page n is element n.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The find tab's pages.
 */
public class FindPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FindPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        // The list is kept by reference, so a later change to it alters the pages and must be
        // followed by notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
