/*
 * Sends a JSON POST through OkHttp_Post the moment it is constructed. The reply arrives as a
 * Message on its Handler and is routed to the listeners and callbacks. Because the request starts
 * inside the constructor, setters and addCallback take effect only if called before the Handler
 * runs, which on the main thread means in the same turn as the constructor. The many setter names
 * write the same two fields, so the last one called wins.
 */
package com.priratix.csda_as.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.okhttp.OkHttp_Post;

import java.util.ArrayList;
import java.util.List;

/**
 * One JSON POST, sent as soon as it is built, like {@link com.priratix.csda_as.Tools.Post}
 * (type 1: login request, otherwise a request that needs the login state). The reply reaches the
 * listeners and callbacks on the constructing thread. The callers name the same two listeners
 * under several setter names.
 */
public class HttpTask {
    /**
     * The what codes given to OkHttp_Post; handleMessage treats every value other than
     * HTTP_SUCCESS as failure.
     */
    private static final int HTTP_FAIL = 0;
    private static final int HTTP_SUCCESS = 1;
    private final Context context;
    private SuccessListener successListener;
    private ErrorListener errorListener;
    private final List<NetworkCallback> callbacks = new ArrayList<>();

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one, such as the main thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if (msg.what == HTTP_SUCCESS) {
                // On success the single listener runs first, then each callback's typed succeed,
                // in the order the callbacks were added.
                if (successListener != null) successListener.onSuccess(result);
                for (NetworkCallback callback : callbacks) callback.succeed(result);
            } else if (errorListener != null) {
                errorListener.onError(result);
            } else if (callbacks.isEmpty()) {
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            }
            // Runs for every callback after either outcome, so callbacks can end loading state
            // here.
            for (NetworkCallback callback : callbacks) callback.onFinish();
        }
    };

    public HttpTask(Context context, String url, String json, int type) {
        this.context = context;
        // Type 1 selects TYPE.LOGIN; any other value, such as 0 or 2, gives TYPE.OTHER.
        new OkHttp_Post(handler, url, json, HTTP_SUCCESS, HTTP_FAIL,
                type == 1 ? HttpUtil.TYPE.LOGIN : HttpUtil.TYPE.OTHER).execute();
    }

    /**
     * Callbacks accumulate, so adding the same one twice makes it fire twice.
     */
    public void addCallback(NetworkCallback callback) {
        callbacks.add(callback);
    }

    /**
     * This setter and the five below all replace successListener.
     */
    public void setOnSuccessListener(SuccessListener listener) {
        successListener = listener;
    }

    public void setSuccessListener(SuccessListener listener) {
        successListener = listener;
    }

    public void setSuccessCallback(SuccessListener listener) {
        successListener = listener;
    }

    public void setOnResponseListener(SuccessListener listener) {
        successListener = listener;
    }

    public void setResponseListener(SuccessListener listener) {
        successListener = listener;
    }

    public void setOnResultListener(SuccessListener listener) {
        successListener = listener;
    }

    /**
     * This setter and the five below all replace errorListener.
     */
    public void setOnFailureListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnFailListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setErrorCallback(ErrorListener listener) {
        errorListener = listener;
    }

    public void setFailCallback(ErrorListener listener) {
        errorListener = listener;
    }

    public interface SuccessListener {
        void onSuccess(String result);
    }

    public interface ErrorListener {
        void onError(String errorString);
    }
}
