/*
 * User tab: the query is sent under "nickname", while rows are shown by "nickName", so the two
 * keys differ in case and each has to match the server's own key. A tap starts PersonzoneActivity
 * with the row's id and icon as talentId and talentIcon.
 */
package com.priratix.csda_as.home.yorghome.fragment;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.zone.PersonzoneActivity;

/**
 * 用户: users whose nickname holds the text; a tap opens the user's zone.
 */
public class UserSearchFragment extends ResourceSearchFragment {

    @Override
    String url() {
        return ApiUrls.TALENT_LIST_URL;
    }

    @Override
    String queryKey() {
        return "nickname";
    }

    @Override
    String nameKey() {
        return "nickName";
    }

    @Override
    void open(JsonObject row) {
        Intent intent = new Intent(getActivity(), PersonzoneActivity.class);
        intent.putExtra("talentId", text(row, "id"));
        intent.putExtra("talentIcon", text(row, "icon"));
        startActivity(intent);
    }
}
