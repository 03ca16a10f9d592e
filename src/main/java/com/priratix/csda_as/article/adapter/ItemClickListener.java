/*
 * Click handler bound to one list row. It starts the article screen with the article's page
 * address, its id and its title as extras.
 */
package com.priratix.csda_as.article.adapter;

import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.article.ArticleUrls;
import com.priratix.csda_as.article.entity.ArticleBean;
import com.priratix.csda_as.article.mvp.view.ArticleInnerActivity;

/**
 * Opens the tapped article.
 */
class ItemClickListener implements View.OnClickListener {
    private final ArticleAdapter adapter;
    private final ArticleBean.ResultBean bean;

    ItemClickListener(ArticleAdapter adapter, ArticleBean.ResultBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ArticleInnerActivity.class);
        // The url extra is detailBaseUrl followed directly by the id, with no separator added
        // here; a null id would appear as the text null.
        intent.putExtra("url", ArticleUrls.detailBaseUrl + bean.getId());
        intent.putExtra("id", bean.getId());
        intent.putExtra("title", bean.getTitle());
        adapter.context.startActivity(intent);
    }
}
