/*
 * Starts a GET through OkHttp_Get in the constructor and hands the reply, posted as a Message to
 * its Handler, to up to three receivers. These are the raw-text CSDACallBack, the typed
 * NetworkCallback and, on failure, MyError. Each receiver is a single field, so setters that write
 * the same field replace each other. Each must be set before the Handler runs.
 */
package com.priratix.csda_as.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.priratix.csda_as.Tools.okhttp.OkHttp_Get;

/**
 * One GET, sent as soon as it is built, like {@link com.priratix.csda_as.Tools.Get} (withLogin:
 * send the login headers). The reply reaches the callbacks on the constructing thread; a reply
 * without a resultCode is handed on whole.
 */
public class NetworkRequest {
    private static final int HTTP_FAIL = 0;
    private static final int HTTP_SUCCESS = 1;
    private CSDACallBack callBack;
    private MyError error;
    private NetworkCallback callback;

    /**
     * Bound to the constructing thread's Looper, so construct it on a thread that has one.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if (msg.what == HTTP_SUCCESS) {
                if (callBack != null) callBack.responseJson(result);
                // succeed parses the text as the callback's type argument. A parse failure skips
                // onSucceed, but onFinish below still runs.
                if (callback != null) callback.succeed(result);
            } else if (error != null) {
                // Failure reaches only MyError; with none set it is dropped without the toast
                // HttpTask shows.
                error.errorMsg(result);
            }
            if (callback != null) callback.onFinish();
        }
    };

    public NetworkRequest(Context context, String url, boolean withLogin) {
        new OkHttp_Get(handler, url, HTTP_SUCCESS, HTTP_FAIL, withLogin).execute();
    }

    /**
     * Neither request nor execute sends anything; they only store the receiver, because the GET
     * already left in the constructor.
     */
    public void request(NetworkCallback<?> callback) {
        this.callback = callback;
    }

    public void execute(CSDACallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBack(CSDACallBack callBack) {
        this.callBack = callBack;
    }

    public void setSuccessCallback(CSDACallBack callBack) {
        this.callBack = callBack;
    }

    public void setErrorListener(MyError error) {
        this.error = error;
    }

    public void setFailCallback(MyError error) {
        this.error = error;
    }

    public interface CSDACallBack {
        void responseJson(String json);
    }

    public interface MyError {
        void errorMsg(String msg);
    }
}
