// Stand-in for the Umeng share/sign-in SDK (not served by Maven Central): no third-party app here; every sign-in and
// profile request is authorised at once, with an identity made from the platform and the device (no network).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(activity, platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(activity, platform, 2, listener);
    }

    /** The user of this device on the platform: openid, token and a profile under the platform's keys. */
    private void complete(Activity activity, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        String device = String.valueOf(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        String id = platform.name().toLowerCase(Locale.ROOT) + "-" + Integer.toHexString((platform + device).hashCode());
        final Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("access_token", "token-" + id);
        data.put("expires_in", "7776000");
        String nick = (platform == SHARE_MEDIA.QQ ? "QQ用户" : platform == SHARE_MEDIA.SINA ? "微博用户" : "微信用户") + id.substring(id.length() - 4);
        data.put("name", nick);
        data.put("screen_name", nick);
        data.put("nickname", nick);
        data.put("iconurl", "");
        data.put("profile_image_url", "");
        data.put("headimgurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
