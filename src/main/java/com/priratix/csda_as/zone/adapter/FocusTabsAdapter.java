/*
 * Supplies a ViewPager with two fixed tabs, each a ListviewFragment for the same user id: position
 * 0 passes "talent" and position 1 passes "org", and getPageTitle gives the matching tab labels.
 * As a FragmentStatePagerAdapter it saves and destroys pages that go off screen and calls getItem
 * again only when a page has to be rebuilt.
 */
package com.priratix.csda_as.zone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.priratix.csda_as.zone.fragment.ListviewFragment;

public class FocusTabsAdapter extends FragmentStatePagerAdapter {
    Context context;
    String userid;


    public FocusTabsAdapter(FragmentManager fm,Context context,String userid)
    {
        super(fm);
        this.context    =   context;
        this.userid     =   userid;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int i) {

        // Positions other than 0 and 1 would return null, which the fixed count of 2 keeps from
        // happening.
        Fragment fragment = null;
        switch (i){
            case 0:
                fragment = new ListviewFragment(context,userid,"talent");
                break;
            case 1:
                fragment = new ListviewFragment(context,userid,"org");
                break;
        }
        return fragment;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("instantiateItem","第" + position + "位置");
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        return fragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position)
        {
            case 0:
                title = "达人";
                break;
            case 1:
                title = "机构";
                break;
        }
        return title;
    }
}
