// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): told to refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
