/*
 * After the server counts a reading, posts an ArticleEvent with the open article's id on the
 * shared RxBus, where the list raises that row's count.
 */
package com.priratix.csda_as.article.mvp.view;

import com.priratix.csda_as.article.mvp.model.ArticleEvent;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.tools.HttpTask;

/**
 * The reading was counted: the article list shows the new count.
 */
class ReadCountedAction implements HttpTask.SuccessListener {
    private final ArticleInnerActivity activity;

    ReadCountedAction(ArticleInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // The response text is not read; any success posts the event.
        RxBus.getDefault().post(new ArticleEvent(activity.articleId));
    }
}
