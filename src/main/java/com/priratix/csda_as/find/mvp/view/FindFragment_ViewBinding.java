/*
 * Binds FindFragment's eight view fields by id and forwards clicks on three of them to its
 * onClick. Each clickable view is found once, cast into its field and also kept in a private
 * field, so unbind can detach its listener. The other five views are only assigned. unbind nulls
 * the eight fields, removes the three listeners and drops the target, and a second call does
 * nothing because target is then null.
 */
package com.priratix.csda_as.find.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.ParentViewPager;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View choiceActionView;
    private View danCircleActionView;
    private View publishActionView;

    @UiThread
    public FindFragment_ViewBinding(T target, View content) {
        this.target = target;

        target.mFindVp = Utils.findRequiredViewAsType(content, R.id.find_vp, "field 'mFindVp'", ParentViewPager.class);

        // The view is found first and then cast, so the same View fills the field and gets the
        // listener. The description string names the field and method in the error raised when the
        // id is missing.
        View view_1 = Utils.findRequiredView(content, R.id.choise_action_tv, "field 'mChoiceAcTv' and method 'onClick'");
        target.mChoiceAcTv = Utils.castView(view_1, R.id.choise_action_tv, "field 'mChoiceAcTv'", TextView.class);
        choiceActionView = view_1;
        // Forwards the clicked view to target.onClick, which chooses the action by view id.
        view_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        // This label is only assigned; it gets no click listener.
        target.mCircleAcTv = Utils.findRequiredViewAsType(content, R.id.circle_action_tv, "field 'mCircleAcTv'", TextView.class);

        View view_2 = Utils.findRequiredView(content, R.id.dan_ciecle_action_fl, "field 'mDanCircleAcFl' and method 'onClick'");
        target.mDanCircleAcFl = Utils.castView(view_2, R.id.dan_ciecle_action_fl, "field 'mDanCircleAcFl'", FrameLayout.class);
        danCircleActionView = view_2;
        view_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        target.mChoiceRb = Utils.findRequiredViewAsType(content, R.id.choise_rb, "field 'mChoiceRb'", RadioButton.class);
        target.mDanCircleRb = Utils.findRequiredViewAsType(content, R.id.dan_circle_rb, "field 'mDanCircleRb'", RadioButton.class);

        View view_3 = Utils.findRequiredView(content, R.id.publish_action, "field 'mPublishAcFl' and method 'onClick'");
        target.mPublishAcFl = Utils.castView(view_3, R.id.publish_action, "field 'mPublishAcFl'", FrameLayout.class);
        publishActionView = view_3;
        view_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        target.mMessageDot = Utils.findRequiredViewAsType(content, R.id.message_dot, "field 'mMessageDot'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.mFindVp = null;
            target.mChoiceAcTv = null;
            target.mCircleAcTv = null;
            target.mDanCircleAcFl = null;
            target.mChoiceRb = null;
            target.mDanCircleRb = null;
            target.mPublishAcFl = null;
            target.mMessageDot = null;
            // Clearing the listener releases the anonymous class, which holds the captured target.
            choiceActionView.setOnClickListener(null);
            choiceActionView = null;
            danCircleActionView.setOnClickListener(null);
            danCircleActionView = null;
            publishActionView.setOnClickListener(null);
            publishActionView = null;
            target = null;
        }
    }
}
