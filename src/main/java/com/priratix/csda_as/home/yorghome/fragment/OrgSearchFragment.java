/*
 * Organisation tab: the query goes out under orgName, and each row is shown by its orgName. A tap
 * passes type "agent" and the row's id to the host BaseActivity's openByType; the name is not
 * passed on. A missing id arrives as an empty string through text().
 */
package com.priratix.csda_as.home.yorghome.fragment;

import com.google.gson.JsonObject;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 机构: organisations whose name holds the text; a tap opens the organisation's zone.
 */
public class OrgSearchFragment extends ResourceSearchFragment {

    @Override
    String url() {
        return HttpUtil.HTTP_POST_SEARCH_ORGANZATION;
    }

    @Override
    String queryKey() {
        return "orgName";
    }

    @Override
    String nameKey() {
        return "orgName";
    }

    @Override
    void open(JsonObject row) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "agent");
        params.put("id", text(row, "id"));
        ((BaseActivity) getActivity()).openByType(params);
    }
}
