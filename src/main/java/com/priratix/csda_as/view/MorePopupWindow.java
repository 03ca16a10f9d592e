/*
 * Full-width drop-down menu with share, collect, refresh and browser items. The constructor
 * inflates and configures the window. setValue shows or hides share and collect from a ToolModel.
 * Each item click reports a fixed index to the listener and closes the menu.
 */
package com.priratix.csda_as.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.model.ToolModel;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {
    TextView moreShare, moreCollect, moreRefresh, moreBrowser;
    OnMoreClickListener moreClickListener;

    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public MorePopupWindow(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_more, null);
        setContentView(view);
        moreShare = (TextView) view.findViewById(R.id.more_share);
        moreCollect = (TextView) view.findViewById(R.id.more_collect);
        moreRefresh = (TextView) view.findViewById(R.id.more_refresh);
        moreBrowser = (TextView) view.findViewById(R.id.more_browser);
        moreShare.setOnClickListener(this);
        moreCollect.setOnClickListener(this);
        moreRefresh.setOnClickListener(this);
        moreBrowser.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a transparent background and outside touch enabled, so tapping outside
        // the window closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires only for touches that no item consumed, closing the menu on taps over
                // empty space; returning false leaves the event unconsumed.
                dismiss();
                return false;
            }
        });
    }

    /**
     * Anchors the window just below the given view.
     */
    public void showPopup(View view) {
        showAsDropDown(view);
    }


    public void setValue(ToolModel toolModel) {
        // Without a model both optional items are hidden; setValue never changes refresh and
        // browser.
        if (toolModel == null) {
            moreShare.setVisibility(View.GONE);
            moreCollect.setVisibility(View.GONE);
            return;
        }
        if (toolModel.getShare() == 1) {
            moreShare.setVisibility(View.VISIBLE);
        } else moreShare.setVisibility(View.GONE);
        // Collect is shown for 1 and hidden for 0; any other value leaves its current visibility.
        if (toolModel.getCollect() == 1) {
            moreCollect.setVisibility(View.VISIBLE);
            toolModel.getIs_collect();
        } else if (toolModel.getCollect() == 0) {
            moreCollect.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        if (moreClickListener != null)
            switch (v.getId()) {
                case R.id.more_browser:
                    moreClickListener.onMoreSelected(3);
                    break;
                case R.id.more_collect:
                    moreClickListener.onMoreSelected(1);
                    break;
                case R.id.more_refresh:
                    moreClickListener.onMoreSelected(2);
                    break;
                case R.id.more_share:
                    moreClickListener.onMoreSelected(0);
                    break;
            }
        // Dismisses on every click, with or without a listener.
        dismiss();
    }

    public interface OnMoreClickListener {
        void onMoreSelected(int index);
    }
}
