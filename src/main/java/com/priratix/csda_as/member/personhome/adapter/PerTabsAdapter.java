/*
 * Supplies the three pages of a member's detail screen (profile, photos, videos) from one
 * PerResultModel_Person. The constructor reads the photo and video lists once and passes them to
 * the matching fragments, while the profile page gets the whole model. Fragments and titles are
 * both picked by the same index, 0 to 2.
 */
package com.priratix.csda_as.member.personhome.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.member.personhome.bean.PerPictureInfo;
import com.priratix.csda_as.member.personhome.bean.PerResultModel_Person;
import com.priratix.csda_as.member.personhome.bean.PerUserVedio;
import com.priratix.csda_as.member.personhome.fragment.PerIntroFragment;
import com.priratix.csda_as.member.personhome.fragment.PerPictureFragment;
import com.priratix.csda_as.member.personhome.fragment.PerVideoFragment;

import java.util.ArrayList;

/**
 * 会员信息详情 --Tab fragment适配器
 */
public class PerTabsAdapter extends FragmentStatePagerAdapter {
    Context context;
    PerResultModel_Person resultModelPerson;
    ArrayList<PerUserVedio> userVedio;
    ArrayList<PerPictureInfo> userAtths;

    public PerTabsAdapter(FragmentManager manager, Context context, PerResultModel_Person resultModelPerson) {
        super(manager);
        this.context = context;
        this.resultModelPerson= resultModelPerson;
        // The photo and video pages get the lists the model held when this adapter was built.
        userVedio = resultModelPerson.getUserVedio();
        userAtths = resultModelPerson.getUserAtths();
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on every call; an index outside 0 to 2 returns null.
        BaseFragment fragment = null;
        switch (i) {
            case 0:
                fragment = new PerIntroFragment(context,resultModelPerson);
                break;
            case 1:
                fragment = new PerPictureFragment(context, userAtths);
                break;
            case 2:
                fragment = new PerVideoFragment(context, userVedio);
                break;
        }
        return fragment;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("instantiateItem","第"+position+"位置");
        // The superclass reuses a fragment it already holds or restores one from saved state
        // before it falls back to getItem; this override only logs the position.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 to 2 gets an empty title.
        String temp = "";
        switch (position) {
            case 0:
                temp = "资料";
                break;
            case 1:
                temp = "照片";
                break;
            case 2:
                temp = "视频";
                break;
        }

        return temp;
    }
}
