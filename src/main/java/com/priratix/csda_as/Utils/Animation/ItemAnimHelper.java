package com.priratix.csda_as.Utils.Animation;

import android.view.View;

/**
 * Lets a list row fade in and slide up when it is shown.
 */
public class ItemAnimHelper {

    public void showItemAnim(View view, int position) {
        view.setAlpha(0f);
        view.setTranslationY(view.getResources().getDisplayMetrics().density * 24);
        view.animate().alpha(1f).translationY(0f).setDuration(300).start();
    }
}
