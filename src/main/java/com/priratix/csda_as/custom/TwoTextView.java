package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of two texts: the label (the layout's contentDescription) on the left and a value on the
 * right.
 */
public class TwoTextView extends LinearLayout {
    protected final TextView leftText;
    private TextView rightText;

    public TwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftText = new TextView(context);
        leftText.setText(getContentDescription());
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = createRight(context);
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    protected TextView createRight(Context context) {
        return new TextView(context);
    }

    public void SetRightText(String text) {
        rightText.setText(text);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }
}
