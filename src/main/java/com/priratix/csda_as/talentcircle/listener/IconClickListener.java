/*
 * Click listener that opens MyCircleActivity for one user. It is built with a type string, that
 * user's UserInfoBean and a Context, and on each click packs the type and bean into a Bundle under
 * constant.TYPE and constant.BEAN, then starts the activity from the stored Context.
 */
package com.priratix.csda_as.talentcircle.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.talentcircle.activity.MyCircleActivity;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;

/**
 * icon（iconicon与部分用户名）监听器，跳转至我的圈子页面
 */
public class IconClickListener implements View.OnClickListener {
    private String Type;
    private UserInfoBean userInfoBean;
    private Context mContext;

    public IconClickListener(String type, UserInfoBean userInfoBean, Context mContext) {
        super();
        Type = type;
        this.userInfoBean = userInfoBean;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, MyCircleActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString(constant.TYPE,Type);
        // The bean is stored as Serializable, so the receiving activity must read it back with the
        // same key and cast it to UserInfoBean.
        bundle.putSerializable(constant.BEAN,userInfoBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
