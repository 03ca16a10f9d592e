/*
 * Article tab of the search screen: ResourceSearchFragment posts the query under "title" to the
 * news search path and lists each row's title. A tap passes type "article", with the row's id and
 * title, to the host's openByType. The cast means the tab must be hosted by a BaseActivity.
 */
package com.priratix.csda_as.home.yorghome.fragment;

import com.google.gson.JsonObject;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章: articles whose title holds the text; a tap opens the article.
 */
public class ArticleSearchFragment extends ResourceSearchFragment {

    @Override
    String url() {
        return HttpUtil.HTTP_POST_SEARCH_NEWS;
    }

    @Override
    String queryKey() {
        return "title";
    }

    @Override
    String nameKey() {
        return "title";
    }

    @Override
    void open(JsonObject row) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "article");
        params.put("id", text(row, "id"));
        params.put("name", text(row, "title"));
        ((BaseActivity) getActivity()).openByType(params);
    }
}
