package com.priratix.csda_as.custom.lrecycleview.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
