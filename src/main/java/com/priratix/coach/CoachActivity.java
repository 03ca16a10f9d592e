/*
 * Hosts a three-page ViewPager whose pages come from CoachPagerAdapter and keeps it in step with a
 * three-button RadioGroup. Checking a button moves the pager, and selecting a page checks the
 * matching button. Glide image requests are paused while the activity is paused and resumed when
 * it returns. The back frame closes the activity. onCreate must inflate the layout before initView
 * looks up views, and initData and setListener rely on the fields initView fills.
 */
package com.priratix.coach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.priratix.coach.adapters.CoachPagerAdapter;
import com.priratix.csda_as.R;

public class CoachActivity extends BaseAcvitity implements View.OnClickListener {
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private FrameLayout mBack;

    private RadioButton mSearch,mTrain,mCoach;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing before super.onPause stops Glide loads for this activity while it is out of the
        // foreground; onResume restarts them after super.onResume.
        Glide.with(this).pauseRequests();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops Glide's in-memory cache on each creation, before any page loads images.
        Glide.get(this).clearMemory();
        setContentView(R.layout.acvitity_coach);
        initView();
        initData();
        setListener();
    }

    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.coach_vp);
        mRadioGroup = (RadioGroup) findViewById(R.id.coach_rp);
        mBack = (FrameLayout) findViewById(R.id.coach_back);

        mSearch = (RadioButton) findViewById(R.id.coach_search);
        mTrain = (RadioButton) findViewById(R.id.train_exam);
        mCoach = (RadioButton) findViewById(R.id.coach_exam);
    }

    protected void initData() {
        CoachPagerAdapter coachPagerAdapter = new CoachPagerAdapter(getSupportFragmentManager(),this);
        // ViewPager raises limits below 1 to 1, so one page on each side of the current one stays
        // built.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(coachPagerAdapter);

    }

    private void setListener() {
        mBack.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to page indices 0, 1 and 2, the same order setSelected uses; ids
                // not listed leave the page unchanged.
                switch (checkedId) {
                    case R.id.coach_search:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.train_exam:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.coach_exam:
                        mViewPager.setCurrentItem(2);
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button here fires the RadioGroup listener again, which asks the
                // pager for the page it is already on.
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.coach_back:
                finish();
                break;
        }
    }

    /**
     * Maps a page index back to its radio button; indices outside 0 to 2 change nothing.
     */
    public void setSelected(int pos){
        switch (pos){
            case 0:
                mSearch.setChecked(true);
                break;
            case 1:
                mTrain.setChecked(true);
                break;
            case 2:
                mCoach.setChecked(true);
                break;
        }
    }
}
