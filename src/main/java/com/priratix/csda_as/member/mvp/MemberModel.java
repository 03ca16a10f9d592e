package com.priratix.csda_as.member.mvp;

import android.content.Context;

/**
 * The member data of a screen: the screen it serves.
 */
public class MemberModel {
    private final Context context;

    public MemberModel(Context context) {
        this.context = context;
    }
}
