// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): told to load more.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
