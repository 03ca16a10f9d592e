package com.priratix.csda_as.upload;

import android.graphics.Bitmap;

import com.priratix.csda_as.qiniu.QiniuUploadUitls;

/**
 * The newer modules' name for {@link QiniuUploadUitls}: puts a picture in the bucket under the key,
 * with the token the server gave.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void uploadBitmap(Bitmap bitmap, String key, String token, QiniuUploadUitls.QiniuUploadUitlsListener listener) {
        QiniuUploadUitls.getInstance().uploadImage(bitmap, key, token, listener);
    }
}
