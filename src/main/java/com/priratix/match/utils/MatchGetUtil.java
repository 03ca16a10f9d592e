/*
 * Starts the match module's HTTP requests, each through a helper object from the project's HTTP
 * tools. Request bodies are built by serializing query beans with Gson. Results come back through
 * a RequestVideoListener, except GetRegistList, which reports through a Handler. Every request
 * passes the same success and failure codes, 250 and 244.
 */
package com.priratix.match.utils;

import android.app.Activity;
import android.os.Handler;

import com.priratix.Tools.HttpClient.HttpThread_Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.MyHttpPostUtil;
import com.priratix.homepage.Bean.MatchQueryConditions;
import com.priratix.homepage.Bean.MatchVideoInfo;
import com.priratix.member.Bean.RegistDeleteCondition;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MatchGetUtil {

    private Activity mActivity;

    /**
     * Outcome codes shared by every request, so they alone don't show which request a result
     * belongs to.
     */
    private final int HTTP_FAIL_MATCH = 244;
    private final int HTTP_SUCCESS_MATCH_VIDEO = 250;
    private int pageNo_match = 1;  //搜索页开始时为1

    public MatchGetUtil(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * The page number sent is the parameter, not the field of the same name, and the page size is
     * fixed at 20.
     */
    public void PostMatchVideo(final int pageNo_match, String city, String level, String age, String style, final RequestVideoListener requestVideoListener) {

        MatchQueryConditions MatchQueryConditions = new MatchQueryConditions(city, level, age, style);

        Gson gson = new Gson();
        MatchVideoInfo m1 = new MatchVideoInfo(pageNo_match, 20, MatchQueryConditions);
        String s1 = gson.toJson(m1);

        // The method returns right after start(), with no result of its own.
        new MyHttpPostUtil(HttpUtil.HTTP_POST_MATCH_VIDEO, s1, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.LOGIN, requestVideoListener).start();
    }

    public void GetRegistList(Handler handler) {
        new HttpThread_Get(handler, HttpUtil.HTTP_GET_REGIST_LIST, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, true).start();
    }

    public void PostRegistDetail(String registID, final RequestVideoListener requestVideoListener) {
        // The id goes in the applyId query parameter, and the body is empty.
        new MyHttpPostUtil(HttpUtil.HTTP_POST_REGIST_DETAIL + "?applyId=" + registID, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestVideoListener).start();
    }

    public void PostRegistDelete(ArrayList<String> list, final RequestVideoListener requestVideoListener) {
        // The ids are wrapped in RegistDeleteCondition so Gson serializes them inside one JSON
        // object.
        RegistDeleteCondition r1 = new RegistDeleteCondition(list);
        Gson gson = new Gson();
        String tmp = gson.toJson(r1);
        new MyHttpPostUtil(HttpUtil.HTTP_REGIST_DELETE_URL, tmp, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestVideoListener).start();
    }

    public void PostCoachRegist(String applyInfo, final RequestVideoListener requestVideoListener) {
        // applyInfo is sent as given, so the caller must pass the already serialized body.
        new MyHttpPostUtil(HttpUtil.HTTP_POST_createApplyInfo, applyInfo, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestVideoListener).start();
    }
}
