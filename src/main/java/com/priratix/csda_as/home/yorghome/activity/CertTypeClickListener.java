package com.priratix.csda_as.home.yorghome.activity;

import com.priratix.csda_as.custom.CustomSpinnerList;

/**
 * 证件类型 picked (护照 PASSPORT, 身份证 IDCARD): how the ID number is checked.
 */
public class CertTypeClickListener implements CustomSpinnerList.OnListItemClickListener {
    private final ApplyActivity activity;

    public CertTypeClickListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClick(int id, int pos, String value) {
        // The value (PASSPORT, IDCARD), not the text shown.
        activity.enrollParam.setCertType(activity.certTypeSpinner.getSelectValue(0));
    }

    @Override
    public void onClickSprinner(int id) {
    }

    @Override
    public void onSpinnerPopDismiss() {
    }
}
