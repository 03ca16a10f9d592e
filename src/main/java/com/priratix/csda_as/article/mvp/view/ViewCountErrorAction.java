/*
 * Error handler of the view-count subscription. It logs the failure's message and changes nothing
 * on screen.
 */
package com.priratix.csda_as.article.mvp.view;

import com.priratix.csda_as.Tools.tool.ToolsUtil;

import rx.functions.Action1;

class ViewCountErrorAction implements Action1<Throwable> {
    private final ArticleActivity activity;

    ViewCountErrorAction(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        // getMessage may be null, which is logged as the text null.
        ToolsUtil.log("ArticleActivity - event error: " + throwable.getMessage());
    }
}
