/*
 * Builds plain views for the launch ad: either an empty LinearLayout, optionally sized, or an
 * ImageView whose picture Glide loads from a URL. A single instance is created on the first
 * getInstance call and reused after that.
 */
package com.priratix.csda_as.launch;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class AppConnect {

    private static AppConnect sAppConnect;

    private AppConnect() {

    }

    public static AppConnect getInstance() {
        if (sAppConnect == null) {
            sAppConnect = new AppConnect();
        }
        return sAppConnect;
    }


    /**
     * Returns an empty LinearLayout whose layout params are set to the given width and height in
     * pixels.
     */
    public LinearLayout getPopAdView(Context context, int width, int height){
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // 新建的视图还没有布局参数
        if (p == null) {
            p = new LinearLayout.LayoutParams(width, height);
        }
        p.width = width;
        p.height = height;

        linearLayout.setLayoutParams(p);
        return linearLayout;
    }


    /**
     * Returns an empty LinearLayout with no layout params set.
     */
    public LinearLayout getPopAdView(Context context){
        LinearLayout linearLayout = new LinearLayout(context);

        return linearLayout;
    }

    public ImageView getPopAdView(Context context ,String url){
        ImageView imageView = new ImageView(context);
        // Glide loads the image asynchronously, so the view is returned empty and gets the
        // center-cropped picture with a cross-fade once loading finishes.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        return imageView;
    }
}
