// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): the header told that a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
