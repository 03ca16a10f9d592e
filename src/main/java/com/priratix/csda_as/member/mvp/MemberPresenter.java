package com.priratix.csda_as.member.mvp;

import android.content.Context;

/**
 * Joins a member screen to its model.
 */
public class MemberPresenter {
    private final Context context;
    private final MemberModel model;

    public MemberPresenter(Context context, MemberModel model) {
        this.context = context;
        this.model = model;
    }
}
