/*
 * Each load method builds one Get or Post request with the given context, attaches a listener and
 * passes the raw reply string to the matching NOrgView method, so parsing is left to the view. The
 * userId and type arguments are appended straight onto the endpoint path. Only the teaching-videos
 * request has a fail listener, which forwards the message to showRefreshError.
 */
package com.priratix.csda_as.home.norghome.mvp.presenter;

import android.content.Context;

import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.home.norghome.mvp.contract.NOrgContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the home tab without an organisation over the older host: the user's organisation, the
 * organisations around a city, the banners and the recommended teaching videos.
 */
public class NOrgPresenter {
    private final NOrgContract.NOrgView view;

    public NOrgPresenter(NOrgContract.NOrgView view) {
        this.view = view;
    }

    /** The user's record: the organisation it names (one asked to join) is kept, then status "0". */
    public void loadJoinOrgStatus(Context context, String userId) {
        new Get(context, HttpUtil.HTTP_GET_GETUSERINFO_PART + userId, true).setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) throws JSONException {
                // new JSONObject throws JSONException, which GetSucess declares, on a reply that
                // is not an object; optString returns its default instead of throwing when orgId
                // is missing.
                ToolsUtil.logininfo.setOrgId(new JSONObject(result).optString("orgId"));
                // The fixed "0" goes out only after the orgId is stored, so the view can read the
                // fresh value from logininfo.
                view.showJoinOrgStatus("0");
            }
        });
    }

    public void loadAroundOrgs(Context context, String json) {
        // The body is sent exactly as the caller built it, and the view receives the reply text
        // unparsed.
        new Post(context, HttpUtil.HTTP_POST_SearchOrgAround, json, 1).setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                view.showAroundOrgs(result);
            }
        });
    }

    public void loadBanners(Context context, String type) {
        new Get(context, HttpUtil.HTTP_GET_COMMON_BANNER + type, false).setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                view.showRecommendOrgs(result);
            }
        });
    }

    public void loadTeachingVideos(Context context, String type) {
        Get get = new Get(context, HttpUtil.HTTP_GET_HOTRECOM + type, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                // The videos reply reaches the view through showRefreshedOrgs, and a failure
                // reaches it through showRefreshError below.
                view.showRefreshedOrgs(result);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
                view.showRefreshError(message);
            }
        });
    }
}
