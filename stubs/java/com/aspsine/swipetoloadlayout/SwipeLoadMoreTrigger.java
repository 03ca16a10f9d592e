// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): the footer told that loading more starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
