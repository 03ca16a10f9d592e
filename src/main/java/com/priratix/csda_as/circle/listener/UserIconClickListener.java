package com.priratix.csda_as.circle.listener;

import android.content.Context;

import com.priratix.csda_as.talentcircle.listener.IconClickListener;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;

/**
 * The newer screens' name for {@link IconClickListener}: opens the user's circle timeline.
 */
public class UserIconClickListener extends IconClickListener {

    public UserIconClickListener(String type, UserInfoBean userInfoBean, Context context) {
        super(type, userInfoBean, context);
    }
}
