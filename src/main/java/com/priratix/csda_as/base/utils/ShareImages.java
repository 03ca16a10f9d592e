package com.priratix.csda_as.base.utils;

import android.content.Context;

import com.priratix.csda_as.R;

public class ShareImages {
    /**
     * Image sent with the share report of each share type, type 1 first.
     */
    public static String[] getImageUrls(Context context) {
        return context.getResources().getStringArray(R.array.share_image_urls);
    }
}
