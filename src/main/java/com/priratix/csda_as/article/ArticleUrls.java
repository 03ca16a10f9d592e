package com.priratix.csda_as.article;

import com.priratix.csda_as.Tools.HttpUtil;

/**
 * An article's page (detailBaseUrl + id) and the address that counts a reading (infoBaseUrl + id).
 */
public class ArticleUrls {
    public static final String detailBaseUrl = HttpUtil.URL_NEWS;
    public static final String infoBaseUrl = HttpUtil.HTTP_POST_ADD_NEWS_VIEW;
}
