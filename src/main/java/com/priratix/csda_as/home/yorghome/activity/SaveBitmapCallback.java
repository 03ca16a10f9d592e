package com.priratix.csda_as.home.yorghome.activity;

import android.widget.Toast;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.priratix.csda_as.tools.ApiUrls;

/**
 * A picture uploaded: its address goes in the form (an ID picture as the first, then the second ID picture; the photo as the photo) and it shows.
 */
public class SaveBitmapCallback implements QiniuUploadUitls.QiniuUploadUitlsListener {
    private final ApplyActivity activity;
    private final String url;

    public SaveBitmapCallback(ApplyActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSucess(String key) {
        if (activity.cardPicked) {
            if (activity.cardState == 0) {
                activity.enrollParam.setThumbnail(url);
            } else {
                activity.enrollParam.setThumbnail2(url);
            }
            activity.cardState++;
            activity.cardPicked = false;
            ApiUrls.loadImage(url, activity.idCardImage, activity, false);
        } else if (activity.photoPicked) {
            activity.enrollParam.setThumbnail3(url);
            activity.photoPicked = false;
            ApiUrls.loadImage(url, activity.photoImage, activity, false);
        }
    }

    @Override
    public void onSucess() {
    }

    @Override
    public void onError(int errorCode, String msg) {
        Toast.makeText(activity, "图片上传失败：" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int progress) {
    }
}
