/*
 * Adds a title filter to the base query conditions; ArticleActivity serialises it with Gson.
 */
package com.priratix.csda_as.article.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryArticleParams extends BaseQueryConditions {
    private String title;

    public QueryArticleParams(String title) {
        this.title = title;
    }
}
