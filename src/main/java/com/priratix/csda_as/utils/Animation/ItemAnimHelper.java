package com.priratix.csda_as.Utils.Animation;

import android.view.View;

/**
 * Entrance animation of list rows: a row shown for the first time slides up and fades in; rows
 * scrolled back to are not animated again.
 */
public class ItemAnimHelper {

    private int lastPosition = -1;

    public void showItemAnim(View view, int position) {
        if (position <= lastPosition) return;
        lastPosition = position;
        view.setAlpha(0f);
        view.setTranslationY(view.getResources().getDisplayMetrics().density * 40);
        view.animate().alpha(1f).translationY(0f).setDuration(300).start();
    }
}
