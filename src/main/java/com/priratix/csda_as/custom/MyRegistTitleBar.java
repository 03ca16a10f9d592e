/*
 * A title bar that inflates a layout holding a back area with its own image view, a title and a
 * right-hand action text. Callers set the title, the action text and its visibility, the back
 * image, and separate click listeners for the back area and the action.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;

public class MyRegistTitleBar extends FrameLayout {
    private FrameLayout mBack;

    private TextView mTitle, mAction,mBackTv;
    public MyRegistTitleBar(Context context) {
        this(context, null);
    }

    public MyRegistTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is always inflated before the child
     * lookups.
     */
    public MyRegistTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_register, this, true);

        mBack = (FrameLayout) findViewById(R.id.back);
        mBackTv = (TextView) findViewById(R.id.back_tv);
        mTitle = (TextView) findViewById(R.id.register_title_txt);
        mAction = (TextView) findViewById(R.id.jump);
    }

    /*
    * 返回图片
    * */
    public void setBackImage(int resID){
        // Sets the background of the back text view inside the back area, not of the clickable
        // frame itself.
        mBackTv.setBackgroundResource(resID);
    }



    /**
     * The setters below take View.OnClickListener, so neither of these interfaces is used by this
     * class.
     */
    public interface OnBackClickListener {
        public void onBack();
    }

    public interface OnActionClickListener {
        public void onBack();
    }

    /**
     * Rejects null with IllegalArgumentException; the listener goes on the whole back frame, so
     * taps anywhere in it count.
     */
    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        if (onBackClickListener == null) {
            throw new IllegalArgumentException("onBackClickListener can't be null");
        }
        mBack.setOnClickListener(onBackClickListener);
    }

    /**
     * Null is refused here as well, so an action handler can be replaced but never removed.
     */
    public void setOnActionClickListener(OnClickListener onActionClickListener) {
        if (onActionClickListener == null) {
            throw new IllegalArgumentException("onBackClickListener can't be null");
        }
        mAction.setOnClickListener(onActionClickListener);
    }



    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    //jump右边
    public void setActionText(String action) {
        mAction.setText(action);
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setActionVisiable(int visiable){
        mAction.setVisibility(visiable);
    }

}
