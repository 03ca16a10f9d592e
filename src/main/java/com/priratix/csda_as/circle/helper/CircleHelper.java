/*
 * Adds reporting a post to the praise, delete and reply actions it inherits: submitTipOff posts a
 * JSON body to the report endpoint and relays the HTTP outcome to a GetCircleListener.
 */
package com.priratix.csda_as.circle.helper;

import android.content.Context;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.talentcircle.presenter.CircleActionPresenter;
import com.priratix.csda_as.tools.HttpTask;

/**
 * The newer screens' {@link CircleActionPresenter} (praise, delete, reply), with reporting a post.
 */
public class CircleHelper extends CircleActionPresenter {
    public static final String TIP_OFF_URL = HttpUtil.DName + "/csda-web/tendency/ma/addTipOff.spv";

    public void submitTipOff(Context context, String json, final GetCircleListener listener) {
        // processing fires before the request is built, so the caller can show progress ahead of
        // either outcome.
        listener.processing();
        HttpTask task = new HttpTask(context, TIP_OFF_URL, json, 3);
        task.setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }
        });
        // Errors reach the listener as onError with the task's error text; on success the reply
        // string is passed on unparsed.
        task.setOnErrorListener(new HttpTask.ErrorListener() {
            @Override
            public void onError(String errorString) {
                listener.onError(errorString);
            }
        });
    }

    public interface GetCircleListener {
        void onSuccess(Object result);

        void onFailure(String result);

        void onError(String error);

        void processing();
    }
}
