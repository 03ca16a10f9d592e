package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * NoScrollGridView under the name its callers use: a grid that shows all its rows.
 */
public class CustomGridview extends NoScrollGridView {
    public CustomGridview(Context context) {
        super(context);
    }

    public CustomGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
