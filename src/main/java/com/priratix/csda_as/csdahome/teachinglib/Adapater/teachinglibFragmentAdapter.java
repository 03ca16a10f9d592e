package com.priratix.csda_as.csdahome.teachinglib.Adapater;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.csdahome.teachinglib.TeachingLibFragment;

import java.util.ArrayList;

/**
 * Pages of the teaching library at a level: one course list per dance type, in the order of
 * ToolsUtil.dancetypelist, each given that type's value as its "type" argument.
 */
public class teachinglibFragmentAdapter extends FragmentPagerAdapter {
    private final FragmentManager fm;
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public teachinglibFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        for (int i = 0; i < ToolsUtil.dancetypelist.size(); i++) {
            TeachingLibFragment fragment = new TeachingLibFragment(context);
            Bundle bundle = new Bundle();
            bundle.putString("type", ToolsUtil.dancetypelist.get(i).getValue());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Removes this adapter's pages from the manager, so that the next adapter's pages are fresh. */
    public void ClearFragments() {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }
}
