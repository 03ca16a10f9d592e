package com.priratix.csda_as.home.yorghome.fragment;

import com.google.gson.JsonObject;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 音乐: songs whose name or singer holds the text; a tap opens the song's album in the player.
 */
public class MusicSearchFragment extends ResourceSearchFragment {

    @Override
    String url() {
        return HttpUtil.HTTP_POST_SearchMusic;
    }

    @Override
    String queryKey() {
        return "keyWord";
    }

    @Override
    String nameKey() {
        return "soneName";
    }

    @Override
    void open(JsonObject row) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "DJ");
        params.put("id", text(row, "recordId"));
        ((BaseActivity) getActivity()).openByType(params);
    }
}
