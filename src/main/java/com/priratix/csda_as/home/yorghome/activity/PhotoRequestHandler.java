package com.priratix.csda_as.home.yorghome.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

/**
 * Leave to read pictures given: opens the gallery once (a tap asks for two leaves, and both answer here).
 */
public class PhotoRequestHandler extends Handler {
    private final ApplyActivity activity;

    public PhotoRequestHandler(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        removeMessages(msg.what);
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), activity.galleryRequestCode);
    }
}
