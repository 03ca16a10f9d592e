package com.priratix.csda_as.home.yorghome.activity;

import android.graphics.Bitmap;
import com.priratix.csda_as.Tools.PostToken;

/**
 * The upload token of a picture: the picture goes to the bucket under the key given.
 */
public class PhotoUploadListener implements PostToken.OnSucessLisener {
    private final ApplyActivity activity;
    private final Bitmap bitmap;

    public PhotoUploadListener(ApplyActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void PostSucess(String domain, String bucketname, String key, String token) {
        activity.saveBitmap(bitmap, key, token, domain + key);
    }
}
