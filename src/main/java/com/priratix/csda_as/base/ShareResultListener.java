/*
 * Toasts the share's success, error or cancel with the platform name. On success with a share type
 * above 0, it serializes a DoShareParams body with Gson and sends it to DO_SHARE. The body holds
 * the type as text, "2" and that type's image. ShareSuccessCallback or ShareFailureCallback then
 * toasts the server's answer.
 */
package com.priratix.csda_as.base;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.priratix.csda_as.base.model.DoShareParams;
import com.priratix.csda_as.base.utils.ShareImages;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Tells the user how a share ended. After a share made for a share task (type above 0, see
 * BaseActivity.share and BaseAcvitity.shareOtherContent) it reports the task to the server.
 */
public class ShareResultListener implements UMShareListener {
    private final Activity activity;
    private final int shareType;

    public ShareResultListener(Activity activity) {
        // Reads the activity's shareType when the listener is made, not when the share ends. Any
        // other activity gives 0, which reports nothing.
        this(activity, activity instanceof BaseAcvitity ? ((BaseAcvitity) activity).shareType : 0);
    }

    public ShareResultListener(Activity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
        if (shareType > 0) {
            String json = new Gson().toJson(new DoShareParams("" + shareType, "2",
                    ShareImages.getImageUrls(activity)[shareType - 1]));
            HttpTask httpTask = new HttpTask(activity, ApiUrls.DO_SHARE, json, 3);
            httpTask.setOnSuccessListener(new ShareSuccessCallback(activity));
            httpTask.setOnFailureListener(new ShareFailureCallback(activity));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, platform + " 分享出错", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 取消分享", Toast.LENGTH_SHORT).show();
    }
}
