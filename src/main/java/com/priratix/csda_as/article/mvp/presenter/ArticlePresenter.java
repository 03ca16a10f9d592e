/*
 * Presenter that posts the caller's search body to the article search address. It hands the raw
 * response text, or the error text, back to the view, and parses nothing itself.
 */
package com.priratix.csda_as.article.mvp.presenter;

import android.content.Context;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.article.mvp.contract.ArticleContract;
import com.priratix.csda_as.tools.HttpTask;

/**
 * Loads pages of articles for the article list.
 */
public class ArticlePresenter {
    private final ArticleContract.ArticleView view;

    public ArticlePresenter(ArticleContract.ArticleView view) {
        this.view = view;
    }

    /**
     * json is the request body, already serialized by the caller.
     */
    public void loadArticles(Context context, String json) {
        HttpTask task = new HttpTask(context, HttpUtil.HTTP_POST_SEARCH_NEWS, json, 1);
        task.setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The view receives the response unparsed and decodes it itself.
                view.showArticles(result);
            }
        });
        task.setOnErrorListener(new HttpTask.ErrorListener() {
            @Override
            public void onError(String errorString) {
                view.showError(errorString);
            }
        });
    }
}
