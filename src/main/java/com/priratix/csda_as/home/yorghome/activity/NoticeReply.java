package com.priratix.csda_as.home.yorghome.activity;

import com.google.gson.Gson;
import com.priratix.csda_as.home.yorghome.entity.ResultBean;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of exam notices ({result:[...]}), as the notice screens read it.
 */
class NoticeReply {
    private List<ResultBean> result;

    static List<ResultBean> parse(String json) {
        NoticeReply reply = new Gson().fromJson(json, NoticeReply.class);
        return reply == null || reply.result == null ? new ArrayList<ResultBean>() : reply.result;
    }
}
