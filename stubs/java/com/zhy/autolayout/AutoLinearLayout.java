// Stand-in for the AutoLayout library (not served by Maven Central): a plain LinearLayout, no px scaling.
package com.zhy.autolayout;

import android.content.Context;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
