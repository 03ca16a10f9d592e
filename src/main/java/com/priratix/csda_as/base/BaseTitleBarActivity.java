/*
 * Base activity that puts a TitleBar above a content area. onCreate sets the shared layout and
 * then calls init. init inflates the subclass layout into content_fl, gives the bar a back image
 * whose click finishes the activity, and calls initTitleBar last so subclasses can change the bar
 * after those defaults.
 */
package com.priratix.csda_as.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.TitleBar;

public abstract class BaseTitleBarActivity extends BaseAcvitity {
    /**
     * mTitleBar and titleBar always refer to the same TitleBar, and both are assigned together in
     * init.
     */
    protected TitleBar mTitleBar;
    protected TitleBar titleBar;
    private ViewGroup mContentView;

    private View.OnClickListener back = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_titlebar);
        init();
    }


    /**
     * Must run after setContentView so that title_bar and content_fl can be found; onCreate keeps
     * that order.
     */
    protected void init() {
        mTitleBar = titleBar = (TitleBar) findViewById(R.id.title_bar);
        mContentView = (ViewGroup) findViewById(R.id.content_fl);
        // The inflated view is added with a null parent, so its root gets default layout params
        // from addView. getContentView must return a real layout id, because the default of 0
        // names no resource.
        mContentView.addView(View.inflate(this, getContentView(), null));
        mTitleBar.setLeftImageResource(R.mipmap.title_back_btn);
        mTitleBar.setLeftClickListener(back);
        initTitleBar();
    }

    /**
     * Layout resource id to inflate into content_fl; subclasses give it here or in getLayoutId.
     */
    protected int getContentView() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * Called at the end of init, once the back image and listener are set, so a subclass can
     * override them here.
     */
    protected abstract void initTitleBar();
}
