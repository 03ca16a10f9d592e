/*
 * A title bar that inflates its layout into itself and exposes setters for the back icon, title
 * and action text. The one- and two-argument constructors delegate to the three-argument one, so
 * inflation and view lookup happen once per instance.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;

public class MyRegistTitleBar extends FrameLayout {

    private FrameLayout mBack;
    private TextView mBackTv;
    private TextView mTitle;
    private TextView mAction;

    public MyRegistTitleBar(Context context) {
        this(context, null);
    }

    public MyRegistTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRegistTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot true makes the inflated views children of this FrameLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.titlebar_register, this, true);
        mBack = (FrameLayout) findViewById(R.id.back);
        mBackTv = (TextView) findViewById(R.id.back_tv);
        mTitle = (TextView) findViewById(R.id.register_title_txt);
        mAction = (TextView) findViewById(R.id.jump);
    }

    public void setBackImage(int resID) {
        // Sets the background of the back text, not of the mBack container.
        mBackTv.setBackgroundResource(resID);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setActionText(String text) {
        mAction.setText(text);
    }
}
