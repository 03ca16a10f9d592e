/*
 * Compound title bar that inflates titlebar_register into itself and keeps references to its back
 * frame, back text, title text and action text. Callers then label and style the bar through the
 * setters and attach click handlers to the back frame and the action view; the lookups in the
 * constructor rely on the inflation happening first.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;

public class MyRegisterTitleBar extends FrameLayout {

    private FrameLayout mBack;
    private TextView mBackTv;
    private TextView mTitle;
    private TextView mAction;

    public MyRegisterTitleBar(Context context) {
        this(context, null);
    }

    public MyRegisterTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRegisterTitleBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById on this can find them.
        LayoutInflater.from(context).inflate(R.layout.titlebar_register, this, true);
        mBack = (FrameLayout) findViewById(R.id.back);
        mBackTv = (TextView) findViewById(R.id.back_tv);
        mTitle = (TextView) findViewById(R.id.register_title_txt);
        mAction = (TextView) findViewById(R.id.jump);
    }

    public void setBackImage(int resId) {
        mBackTv.setBackgroundResource(resId);
    }

    /**
     * A null listener raises IllegalArgumentException instead of clearing the click handler.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("onBackClickListener can't be null");
        } else {
            mBack.setOnClickListener(listener);
        }
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("onBackClickListener can't be null");
        } else {
            mAction.setOnClickListener(listener);
        }
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setActionText(String actionText) {
        mAction.setText(actionText);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setActionVisiable(int visiable) {
        mAction.setVisibility(visiable);
    }
    public interface OnBackClickListener {
        void onBack();
    }

    public interface OnActionClickListener {
        void onBack();
    }
}
