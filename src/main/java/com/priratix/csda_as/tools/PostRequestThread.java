package com.priratix.csda_as.tools;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.match.callback.QueryCallback;
import com.priratix.csda_as.match.utils.RequestListener;

/**
 * The newer modules' name for {@link MyHttpPostUtil}: one JSON POST on its own thread, with the
 * reply handed to a {@link QueryCallback} on that thread.
 */
public class PostRequestThread extends MyHttpPostUtil {

    public PostRequestThread(String tag, String url, String json, int what_s, int what_f, HttpUtil.TYPE type,
                             final QueryCallback callback) {
        super(tag, url, json, what_s, what_f, type, new RequestListener() {
            @Override
            public void onSuccess(String key, String jsonData) {
                callback.onResult(key, jsonData);
            }

            @Override
            public void onFail(int code) {
                callback.onErrorCode(code);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }
}
