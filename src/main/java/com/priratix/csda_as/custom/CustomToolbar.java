/*
 * Lets a Toolbar show its title centred. setGravityCenter moves the current title into a centred
 * TextView, and from then on setTitle writes to that view instead of the built-in title.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Toolbar whose title can be centred: after setGravityCenter the title shows in the middle.
 */
public class CustomToolbar extends Toolbar {
    private TextView centerTitle;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGravityCenter() {
        // Only the first call builds the view; later calls change nothing.
        if (centerTitle == null) {
            centerTitle = new TextView(getContext());
            // The text is 18 sp and opaque white.
            centerTitle.setTextSize(18);
            centerTitle.setTextColor(0xFFFFFFFF);
            addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            centerTitle.setText(getTitle());
            // super is called here so that the built-in title is blanked, not the new centred one.
            super.setTitle("");
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (centerTitle != null) {
            centerTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }
}
