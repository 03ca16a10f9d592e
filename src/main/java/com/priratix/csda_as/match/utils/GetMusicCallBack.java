/*
 * Callback for a music request at three stages: preparing, failed, succeeded.
 */
package com.priratix.csda_as.match.utils;

/**
 * 用于请求音乐回调的接口
 */

public interface GetMusicCallBack {

    void onPrepare();

    void onFail();

    void onSuccess();
}
