package com.priratix.csda_as.article.mvp.view;

import android.view.View;

/**
 * The menu icon shares the article's page; no share task is reported (-1).
 */
class MenuClickListener implements View.OnClickListener {
    private final ArticleInnerActivity activity;

    MenuClickListener(ArticleInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share(activity.title, activity.title, activity.detailUrl, -1);
    }
}
