package com.priratix.csda_as.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.priratix.csda_as.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Base of the older screens: keeps the activity as mContext and opens the share board. A share
 * made through shareOtherContent with a task type above 0 is reported to the server for points.
 */
public abstract class BaseAcvitity extends AutoLayoutActivity {
    public Context mContext, context;
    /**
     * Share task type of the share in progress; 0 reports nothing.
     */
    int shareType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = context = this;
    }

    /** Reloads the screen's data from the server; screens that show server data override it. */
    protected void refreshData() {
    }

    public void shareOtherContent(String content, String title, String url, int type) {
        shareType = type;
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(this, R.mipmap.icon))
                .setListenerList(new ShareResultListener(this))
                .open();
    }

    public void shareMethod(String content, String title, String url) {
        shareOtherContent(content, title, url, 0);
    }

    public void shareCusContent(String content, String title, String url) {
        shareOtherContent(content, title, url, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
