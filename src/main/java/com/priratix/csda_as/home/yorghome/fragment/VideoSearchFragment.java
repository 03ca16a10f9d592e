/*
 * Video tab: posts the query under vedioName to the picked-video search path and lists each row's
 * vedioName. A tap passes type CHOICE_VEDIO, with the row's id and name, to the host's openByType,
 * which plays the video. The cast requires the tab to be hosted by a BaseActivity.
 */
package com.priratix.csda_as.home.yorghome.fragment;

import com.google.gson.JsonObject;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频: picked videos whose name holds the text; a tap plays one.
 */
public class VideoSearchFragment extends ResourceSearchFragment {

    @Override
    String url() {
        return HttpUtil.HTTP_POST_SEARCHPICKEDVIDEO;
    }

    @Override
    String queryKey() {
        return "vedioName";
    }

    @Override
    String nameKey() {
        return "vedioName";
    }

    @Override
    void open(JsonObject row) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "CHOICE_VEDIO");
        params.put("id", text(row, "id"));
        params.put("name", text(row, "vedioName"));
        ((BaseActivity) getActivity()).openByType(params);
    }
}
