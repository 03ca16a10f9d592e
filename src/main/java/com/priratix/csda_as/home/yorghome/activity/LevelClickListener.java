package com.priratix.csda_as.home.yorghome.activity;

import com.priratix.csda_as.custom.CustomSpinnerList;

/**
 * 当前等级 picked: shown on the spinner.
 */
public class LevelClickListener implements CustomSpinnerList.OnListItemClickListener {
    private final ApplyActivity activity;

    public LevelClickListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClick(int id, int pos, String value) {
        // The current level is only shown; the enrolment sends the level applied for.
    }

    @Override
    public void onClickSprinner(int id) {
    }

    @Override
    public void onSpinnerPopDismiss() {
    }
}
