/*
 * Calls two server endpoints for the user's collected topics. queryCollections posts a page
 * request and turns the reply's result array into TopicBean objects, and deleteCollection posts
 * the id of one collection to remove. Both build an HttpTask, report through a SimpleCallback, and
 * wrap HTTP errors with the shared FailureListener.
 */
package com.priratix.csda_as.collection.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.base.SimpleCallback;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.tools.HttpTask;

import java.util.List;

/**
 * The signed-in user's collected topics on the server: one page of them, or one removed.
 */
public class CollectionRepository {
    static final String QUERY_URL = HttpUtil.DName + "/csda-web/topic/ma/listMyCollection.spv";
    static final String DELETE_URL = HttpUtil.DName + "/csda-web/topic/ma/deleteCollection.spv";

    /**
     * json is a BaseQueryInfo page; the reply's "result" holds the page's topics.
     */
    public void queryCollections(Context context, String json, final SimpleCallback<List<TopicBean>> callback) {
        HttpTask task = new HttpTask(context, QUERY_URL, json, 3);
        task.setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that is not a JSON object makes Gson throw here, inside the success
                // listener, so the error never reaches onFailure.
                JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                // The TypeToken keeps the List element type, which a plain Class-based fromJson
                // would lose to erasure.
                List<TopicBean> topics = new Gson().fromJson(reply.get("result"),
                        new TypeToken<List<TopicBean>>() {
                        }.getType());
                callback.onSuccess(topics);
            }
        });
        task.setOnFailureListener(new FailureListener(callback));
    }

    public void deleteCollection(Context context, String id, final SimpleCallback<String> callback) {
        JsonObject body = new JsonObject();
        // For the id "42" the posted body is {"id":"42"}.
        body.addProperty("id", id);
        HttpTask task = new HttpTask(context, DELETE_URL, body.toString(), 3);
        task.setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }
        });
        task.setOnFailureListener(new FailureListener(callback));
    }

    /**
     * Both requests share this class, and the wildcard lets it serve callbacks of any result type;
     * the error text becomes the message of the Exception passed to onFailure.
     */
    private static class FailureListener implements HttpTask.ErrorListener {
        private final SimpleCallback<?> callback;

        FailureListener(SimpleCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(String errorString) {
            callback.onFailure(new Exception(errorString));
        }
    }
}
