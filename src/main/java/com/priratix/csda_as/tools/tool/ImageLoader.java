/*
 * Exposes one shared instance. Five display-style methods all call HttpUtil.Glide_loadimage with
 * canCancel false, and the cover method uses HttpUtil's Picasso cover loader instead.
 */
package com.priratix.csda_as.tools.tool;

import android.content.Context;
import android.widget.ImageView;

import com.priratix.csda_as.Tools.HttpUtil;

/**
 * The newer modules' names for the Glide loaders in {@link HttpUtil}.
 */
public class ImageLoader {
    /**
     * Created eagerly when the class loads; it holds no fields, so every caller gets the same
     * plain forwarder.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Context comes first here, unlike ApiUrls.loadImage, where the url leads.
     */
    public void displayImage(Context context, String url, ImageView imageView) {
        HttpUtil.Glide_loadimage(url, imageView, context, false);
    }

    public void display(Context context, String url, ImageView imageView) {
        HttpUtil.Glide_loadimage(url, imageView, context, false);
    }

    public void load(Context context, String url, ImageView imageView) {
        HttpUtil.Glide_loadimage(url, imageView, context, false);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        HttpUtil.Glide_loadimage(url, imageView, context, false);
    }

    /**
     * Makes the same call as the other loaders; nothing requests a smaller image.
     */
    public void loadThumb(Context context, String url, ImageView imageView) {
        HttpUtil.Glide_loadimage(url, imageView, context, false);
    }

    /* 封面（专辑、视频），默认图为音乐图标 */
    public void displayCoverImage(Context context, String url, ImageView imageView) {
        // Also passes canCancel false.
        HttpUtil.Picasso_loadCover(url, imageView, context, false);
    }
}
