/*
 * Fills the four view fields of a MicroClassHolder.MicroHolder from one list item view.
 * MicroAdapter builds a MicroHolder from both of its item layouts, so both layouts must contain
 * all four ids.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class MicroClassHolder$MicroHolder_ViewBinding<T extends MicroClassHolder .MicroHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MicroClassHolder$MicroHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // 微课封面
        target.mMicroCover = Utils.findRequiredViewAsType(source, R.id.micro_class_cover_iv, "field 'mMicroCover'", ImageView.class);
        // 标题
        target.mMicroName = Utils.findRequiredViewAsType(source, R.id.micro_class_name_tv, "field 'mMicroName'", TextView.class);
        // 微课介绍
        target.mMicroIntro = Utils.findRequiredViewAsType(source, R.id.micro_class_intro_tv, "field 'mMicroIntro'", TextView.class);
        // 标题
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.micro_class_tit1_tv, "field 'mTitle'", TextView.class);
    }

    /**
     * Only clears the item holder reference; its view fields stay set, and a second call throws.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
