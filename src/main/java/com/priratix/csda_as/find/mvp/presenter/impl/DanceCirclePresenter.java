/*
 * Sends the dance-circle page's requests and passes each reply to the attached view. Hot topics
 * and a page of topics both end in showTopics, and a page of posts ends in showCircleResult. The
 * callbacks read view only when a reply arrives, so attachView must run before then.
 */
package com.priratix.csda_as.find.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.JsonParser;
import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.presenter.FindContract;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;

/**
 * Requests of the dance-circle page: hot topics, a page of topics and a page of posts.
 */
public class DanceCirclePresenter {
    private FindContract.DanceCircleView view;

    public void attachView(FindContract.DanceCircleView view) {
        this.view = view;
    }

    public void loadTopicList(Context context, String code) {
        HttpTask task = new HttpTask(context, FindConstants.HOT_TOPIC_URL + code, "", 1);
        task.setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                view.showTopics(result);
            }
        });
        task.setOnErrorListener(new ErrorListener());
    }

    /**
     * The topics of the page's "result" go to showTopics like the hot ones.
     */
    public void queryTopics(Context context, String json) {
        HttpTask task = new HttpTask(context, FindConstants.TOPIC_LIST_URL, json, 1);
        task.setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Only the JSON text of the "result" member is passed on; for example, the reply
                // {"result":[{"id":"7"}],"total":1} gives showTopics [{"id":"7"}]. A reply that is
                // not a JSON object throws, and one without "result" throws a
                // NullPointerException.
                view.showTopics(JsonParser.parseString(result).getAsJsonObject().get("result").toString());
            }
        });
        task.setOnErrorListener(new ErrorListener());
    }

    public void queryCircles(Context context, String json, int type) {
        // type goes to HttpTask unchanged, while both topic requests use 1.
        HttpTask task = new HttpTask(context, ApiUrls.QUERY_CIRCLE_URL, json, type);
        task.setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                view.showCircleResult(result);
            }
        });
        task.setOnErrorListener(new ErrorListener());
    }

    /**
     * This is an inner class rather than a static one, so it reads the presenter's current view at
     * the moment of failure.
     */
    private class ErrorListener implements HttpTask.ErrorListener {
        @Override
        public void onError(String errorString) {
            view.showError(errorString);
        }
    }
}
