/*
 * Supplies three fixed pages to a ViewPager for one person's zone: a profile page, a picture page
 * and a video page. The profile page gets the whole ResultModel_Person. The other two get the
 * attachment and video lists, which are read from the model once, in the constructor.
 * FragmentStatePagerAdapter calls getItem only when it has no fragment for that position;
 * getPageTitle supplies the tab labels.
 */
package com.priratix.csda_as.zone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.zone.Bean.PictureInfo;
import com.priratix.csda_as.zone.Bean.ResultModel_Person;
import com.priratix.csda_as.zone.Bean.UserVedio;
import com.priratix.csda_as.zone.fragment.IntroFragment;
import com.priratix.csda_as.zone.fragment.PictureFragment;
import com.priratix.csda_as.zone.fragment.VideoFragment;

import java.util.ArrayList;

public class TabsAdapter extends FragmentStatePagerAdapter {

    Context context;
    ResultModel_Person resultModelPerson;
    ArrayList<UserVedio> userVedio;
    ArrayList<PictureInfo> userAtths;

    public TabsAdapter(FragmentManager fm, Context context, ResultModel_Person resultModelPerson) {
        super(fm);
        this.context = context;
        this.resultModelPerson = resultModelPerson;

        // Read once here, so getItem passes on these references even if the model later returns
        // different lists.
        userVedio = resultModelPerson.getUserVedio();
        userAtths = resultModelPerson.getUserAtths();
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle. An index outside 0 to 2 would yield a
        // null fragment and an empty title.
        return 3;
    }

    @Override
    public Fragment getItem(int i) {

        BaseFragment fragment = null;
        switch(i) {
            case 0:
                fragment = new IntroFragment(context,resultModelPerson); //个人简介
                break;
            case 1:

                  fragment = new PictureFragment(context,userAtths);
                 break;
            case 2:
                fragment = new VideoFragment(context,userVedio);
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("instantiateItem", "第" + position +"位置");
        // super returns the fragment the manager already holds for this position, or creates one
        // through getItem. This override only adds a log line.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Stays empty for any position that matches no case.
        String title = "";
        switch(position) {
            case 0:
                title = "资料";
                break;
            case 1:
                title = "照片";
                break;
            case 2:
                title = "视频";
                break;
        }
        return title;
    }

}
