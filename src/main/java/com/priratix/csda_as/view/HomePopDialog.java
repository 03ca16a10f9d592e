/*
 * Non-cancelable popup that shows a launch image and opens its link when tapped. setLaunchModel
 * must be called before the dialog is first shown, because onCreate reads the model to load the
 * image with Glide and to wire the image and close buttons.
 */
package com.priratix.csda_as.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import basicinfo.model.LaunchModel;
import basicinfo.view.CustomRoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.priratix.csda_as.R;
import com.priratix.csda_as.utils.IntentUtils;

public class HomePopDialog extends Dialog {
    CustomRoundImageView imageView;
    View close;
    LaunchModel launchModel;

    public HomePopDialog(@NonNull Context context) {
        this(context, R.style.CustomDialog);
    }

    public HomePopDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_pop);
        imageView = (CustomRoundImageView) findViewById(R.id.home_pop_image);
        close = findViewById(R.id.home_pop_close);
        // With no model, this returns before any click listener or the non-cancelable settings are
        // applied.
        if (launchModel == null) return;
        if (!TextUtils.isEmpty(launchModel.getSource()) && getContext() != null) {
            RequestOptions options = new RequestOptions();
            // RESOURCE caches the final transformed image on disk; the placeholder shows until
            // loading finishes.
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options.placeholder(R.mipmap.zhanweitu);
            Glide.with(getContext()).load(launchModel.getSource()).apply(options).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentUtils.getIntent(getContext(), launchModel.getSchema());
                // Only an intent resolved to a concrete component is started; the dialog is
                // dismissed either way.
                if (intent != null && intent.getComponent() != null) {
                    if (getContext() != null)
                        getContext().startActivity(intent);
                }
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back presses and outside taps do nothing, so the image and the close button are the only
        // ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setLaunchModel(LaunchModel launchModel) {
        this.launchModel = launchModel;
    }
}
