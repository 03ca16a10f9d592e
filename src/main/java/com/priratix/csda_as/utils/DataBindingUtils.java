package com.priratix.csda_as.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding helpers used by the generated data-binding classes.
 */
public class DataBindingUtils {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
