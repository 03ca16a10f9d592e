package com.priratix.csda_as.home.yorghome.activity;

import android.graphics.Bitmap;
import android.widget.Toast;
import com.priratix.csda_as.Tools.PostToken;

/**
 * No upload token for a picture: says so; the picture can be picked again.
 */
public class PhotoUploadErrorListener implements PostToken.OnFailLisener {
    private final ApplyActivity activity;
    private final Bitmap bitmap;

    public PhotoUploadErrorListener(ApplyActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void PostFail(String message) {
        Toast.makeText(activity, "图片上传失败：" + message, Toast.LENGTH_SHORT).show();
    }
}
