/*
 * Sends the curated page's two requests through one listen helper and routes each reply to the
 * attached view. The banner reply goes to showChoiceList, the curated query's reply to
 * showQueryResult, and a failure of either to showError.
 */
package com.priratix.csda_as.find.mvp.presenter.impl;

import android.content.Context;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.presenter.FindContract;
import com.priratix.csda_as.tools.HttpTask;

/**
 * Requests of the curated page: its banners and its three curated sections.
 */
public class ChoicePresenter {
    private FindContract.ChoiceView view;

    /**
     * Call this before any reply can arrive, because the callbacks read view only when they run
     * and a null view there throws.
     */
    public void attachView(FindContract.ChoiceView view) {
        this.view = view;
    }

    public void loadBanners(Context context, String code) {
        // The code is appended to the URL and the body is empty, whereas queryChoice sends its
        // JSON as the body to a fixed URL.
        listen(new HttpTask(context, HttpUtil.HTTP_GET_COMMON_BANNER + code, "", 1), true);
    }

    public void queryChoice(Context context, String json) {
        listen(new HttpTask(context, FindConstants.CHOICE_URL, json, 1), false);
    }

    private void listen(HttpTask task, final boolean banners) {
        task.setOnSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // banners is captured as final, so each task keeps its own routing even though
                // both share this helper.
                if (banners) {
                    view.showChoiceList(result);
                } else {
                    view.showQueryResult(result);
                }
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
