/*
 * Sends the topic screens' requests and passes each successful reply to a view; only success
 * listeners are set here. Each constructor sets just one of the two views, so a list presenter
 * must make only list calls and a detail presenter only detail calls. Otherwise the reply meets a
 * null view.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.topic.mvp.contract.TopicContract;
import com.priratix.csda_as.tools.HttpTask;

/**
 * Requests of the topic list and topic detail screens; a failed request shows its message as a
 * toast (HttpTask).
 */
public class TopicPresenter {
    private TopicContract.TopicView topicView;
    private TopicContract.TopicDetailView detailView;

    /**
     * This leaves detailView null.
     */
    public TopicPresenter(TopicContract.TopicView view) {
        topicView = view;
    }

    /**
     * This leaves topicView null.
     */
    public TopicPresenter(TopicContract.TopicDetailView view) {
        detailView = view;
    }

    public void requestTopics(Context context, String json) {
        new HttpTask(context, FindConstants.TOPIC_LIST_URL, json, 1).setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                topicView.showTopics(result);
            }
        });
    }

    /**
     * Same URL as requestTopics; only the view method that receives the reply differs, so the
     * caller's JSON is what selects different results.
     */
    public void requestMoreTopics(Context context, String json) {
        new HttpTask(context, FindConstants.TOPIC_LIST_URL, json, 1).setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                topicView.showMoreTopics(result);
            }
        });
    }

    public void requestTopicDetail(Context context, String topicId) {
        new HttpTask(context, FindConstants.TOPIC_DETAIL_URL, byId(topicId), 1).setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                detailView.showTopicDetail(result);
            }
        });
    }

    public void requestTopicDynamics(Context context, String json, int type) {
        // type goes to HttpTask unchanged.
        new HttpTask(context, FindConstants.TOPIC_DYNAMICS_URL, json, type).setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                detailView.showDynamics(result);
            }
        });
    }

    public void collectTopic(Context context, String topicId) {
        new HttpTask(context, FindConstants.COLLECT_TOPIC_URL, byId(topicId), 3).setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                detailView.showCollectSuccess(result);
            }
        });
    }

    /**
     * Builds the body sent by requestTopicDetail and collectTopic: id "12" gives {"id":"12"}, and
     * Gson escapes any quotes in the id.
     */
    private static String byId(String id) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        return body.toString();
    }
}
