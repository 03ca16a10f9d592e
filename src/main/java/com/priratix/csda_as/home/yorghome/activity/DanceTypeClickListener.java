/*
 * Item listener of the dance-type spinner on the enrolment form: stores the picked value as the
 * dance in enrollParam, while the spinner click and dismiss callbacks do nothing.
 */
package com.priratix.csda_as.home.yorghome.activity;

import com.priratix.csda_as.custom.CustomSpinnerList;

/**
 * 报考舞种 picked: the dance of the enrolment.
 */
public class DanceTypeClickListener implements CustomSpinnerList.OnListItemClickListener {
    private final ApplyActivity activity;

    public DanceTypeClickListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClick(int id, int pos, String value) {
        activity.enrollParam.setSingupDance(value);
    }

    @Override
    public void onClickSprinner(int id) {
    }

    @Override
    public void onSpinnerPopDismiss() {
    }
}
