/*
 * Hosts a two-page swipeable record screen and keeps a pair of tab radio buttons in step with the
 * pager. onCreate inflates the layout, wires the title bar and tabs in bindView, and then builds
 * the pager in initViewPager. onClick moves the pager and onPageSelected checks the matching tab,
 * so both directions share one index mapping: 0 for the MyExtractFragments list and 1 for the
 * CashPrizeRecordFragment list.
 */
package com.priratix.csda_as.shieldabout.goodsrecord;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.shieldabout.goodsrecord.adapter.ViewPagerAdapter;
import com.priratix.csda_as.shieldabout.goodsrecord.fragments.CashPrizeRecordFragment;
import com.priratix.csda_as.shieldabout.goodsrecord.fragments.MyExtractFragments;

import java.util.ArrayList;
import java.util.List;

public class CashPrizeRecordActivity extends BaseAcvitity implements View.OnClickListener {
    private Context mContext;
    private MyRegistTitleBar mMyRegistTitleBar;
    private RadioButton mMyExtractRb;
    private RadioButton mCashRecordRb;
    private List<Fragment> mDataFragments = new ArrayList<>();
    private ViewPager mViewPager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_prize_record);
        mContext = this;
        bindView();
        initViewPager();

    }

    private void bindView() {
        //title bar
        mMyRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.titlebar_widget);
        mMyRegistTitleBar.setTitleText(getResources().getString(R.string.goods_record));
        // The title bar's action control is hidden; only the back control is wired, and it closes
        // this screen.
        mMyRegistTitleBar.setActionVisiable(View.GONE);
        mMyRegistTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //tab radiobutton
        mMyExtractRb = (RadioButton) findViewById(R.id.my_extract_rb);
        // Page 0 is the pager's starting page, so its tab starts checked to match.
        mMyExtractRb.setChecked(true);
        mMyExtractRb.setOnClickListener(this);
        mCashRecordRb = (RadioButton) findViewById(R.id.cash_record_rb);
        mCashRecordRb.setOnClickListener(this);

    }

    private void initViewPager() {
        MyExtractFragments zhongjiangRecordFragment = new MyExtractFragments();
        CashPrizeRecordFragment winHitsFragments = new CashPrizeRecordFragment();
        // Insertion order fixes the page indices that onClick and onPageSelected rely on; swapping
        // these two adds would make each tab show the other list.
        mDataFragments.add(zhongjiangRecordFragment);
        mDataFragments.add(winHitsFragments);
        mViewPager = (ViewPager) findViewById(R.id.about_prize_vp);
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, mDataFragments));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every position other than 0 checks the second tab, which covers the only other
                // page.
                if (position == 0) {
                    mMyExtractRb.setChecked(true);
                } else {
                    mCashRecordRb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Maps the tab ids to page indices; a view with any other id leaves the pager where it is.
        switch (v.getId()) {
            case R.id.my_extract_rb:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.cash_record_rb:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }


}
