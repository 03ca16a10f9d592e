/*
 * Item listener of the applied-level spinner on the enrolment form: stores the picked value as the
 * level in enrollParam, while the spinner click and dismiss callbacks do nothing.
 */
package com.priratix.csda_as.home.yorghome.activity;

import com.priratix.csda_as.custom.CustomSpinnerList;

/**
 * 报考等级 picked: the level of the enrolment.
 */
public class SignupLevelClickListener implements CustomSpinnerList.OnListItemClickListener {
    private final ApplyActivity activity;

    public SignupLevelClickListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClick(int id, int pos, String value) {
        activity.enrollParam.setSingupLevel(value);
    }

    @Override
    public void onClickSprinner(int id) {
    }

    @Override
    public void onSpinnerPopDismiss() {
    }
}
