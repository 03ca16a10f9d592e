// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): a header or footer told how far it is pulled out and when it is let go, done and back.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    /** yScrolled: how far it is out; isComplete: after the refresh or load is done; automatic: not by a finger. */
    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
