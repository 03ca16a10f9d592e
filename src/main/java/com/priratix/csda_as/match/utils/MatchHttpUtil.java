/*
 * Static helpers that send this app's server requests for match videos, match registrations,
 * recommended coaches and organisations, profile data, pictures and videos, and music lists, likes
 * and play counts. Each POST method builds its body as Gson JSON, as a string the caller made, or
 * as empty text. Some also append an id or params to a URL constant from HttpUtil. Each then
 * creates a MyHttpPostUtil with the caller's tag, the two shared result codes, a HttpUtil.TYPE or
 * null, and the RequestListener, and calls start(). getRegistList alone uses HttpThread_Get with
 * an Android Handler, and no state is kept between calls.
 */
package com.priratix.csda_as.match.utils;

import android.os.Handler;

import com.priratix.csda_as.Tools.HttpClient.HttpThread_Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.discover.models.RecommendCoach;
import com.priratix.csda_as.discover.models.RecommendOrg;
import com.priratix.csda_as.homepage.Bean.MatchQueryConditions;
import com.priratix.csda_as.homepage.Bean.MatchVideoInfo;
import com.priratix.csda_as.member.bean.RegistDeleteCondition;
import com.priratix.csda_as.member.personhome.bean.SaveUserInfo;
import com.priratix.csda_as.member.personhome.bean.SaveUserPicture;
import com.priratix.csda_as.member.personhome.bean.SaveUserVideo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事模块的网络请求
 */
public class MatchHttpUtil {
    /**
     * Every request here, video or not, gets this same code and HTTP_FAIL_MATCH, so a receiver
     * cannot tell the calls apart by code alone.
     */
    private static final int HTTP_SUCCESS_MATCH_VIDEO = 0xFA;// 数据请求成功
    private static final int HTTP_FAIL_MATCH = 0xF4;// 数据请求失败

    /**
     * 视频选手列表
     */
    public static void postMatchVideo(String tag, int pageNo,
                                      String area,String danceType,
                                      String danceAge,String grade,
                                      final RequestListener requestListener) {
        // Filters are nested inside the page request, and the page size is fixed at 20, so pageNo
        // 3 goes out as page 3 with size 20.
        MatchQueryConditions conditions = new MatchQueryConditions(area, danceType, danceAge, grade);
        String content = new Gson().toJson(new MatchVideoInfo(pageNo,
                20, conditions));

        // One of only two calls here marked TYPE.LOGIN; the other is postDjAlbum.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag,
                HttpUtil.HTTP_POST_MATCH_VIDEO, content, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.LOGIN,requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 获取赛事报名列表
     */
    public static void getRegistList(final Handler handler) {
        // Results go to the given Handler instead of a RequestListener, and this is the class's
        // only GET.
        HttpThread_Get httpThread_Get = new HttpThread_Get(handler, HttpUtil.HTTP_GET_REGIST_LIST, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, true);
        httpThread_Get.start();
    }

    /**
     * 赛事报名详情
     */
    public static void postRegistDetail(String tag, String registID, RequestListener requestListener) {
        // The id is concatenated as given after ?applyId=, so it must already be URL-safe; for
        // example, 42 gives HTTP_POST_REGIST_DETAIL + ?applyId=42. The body is empty.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_REGIST_DETAIL + "?applyId=" + registID, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    public static void postRegistDelete(String tag, ArrayList<String> registIds, RequestListener requestListener) {
        RegistDeleteCondition registDeleteCondition = new RegistDeleteCondition(registIds);

        // All ids go in one JSON body, so several registrations are sent in a single request, and
        // an empty list still sends one.
        String content = new Gson().toJson(registDeleteCondition);
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_REGIST_DELETE_URL, content, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 提交赛事报名信息
     */
    public static void postCoachRegist(String tag, String registContentHashMap, RequestListener requestListener) {
        // registContentHashMap is already text and is posted unchanged, so the caller must
        // serialise the form itself.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_createApplyInfo, registContentHashMap, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 推荐教练列表
     */
    public static void postRecommendCoach(String tag, int pageNo, RequestListener requestListener) {

        // Size is fixed at 20, and Gson's default settings leave the null third argument out of
        // the JSON.
        String content = new Gson().toJson(new RecommendCoach(pageNo,
                20, null));

        // Passes null instead of a HttpUtil.TYPE, like postRecommendOrg and postAddOrgBrowser.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag,
                HttpUtil.HTTP_POST_RECOMMENDCOACH, content, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, null, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 推荐教室列表
     */
    public static void postRecommendOrg(String tag, int pageNo, RequestListener requestListener) {

        String content = new Gson().toJson(new RecommendOrg(pageNo,
                20, null));

        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag,
                HttpUtil.HTTP_POST_RECOMMENDORG, content, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, null, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 机构浏览量加1
     */
    public static void postAddOrgBrowser(String tag, String id, RequestListener requestListener) {
        // The id is appended to the URL constant with no separator added here, and the body is
        // empty.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag,
                HttpUtil.HTTp_ORG_BROWSER + id, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH,
                null, requestListener);
        myHttpClient_Post.start();
    }

    public static void postSaveUserInfo(String tag, SaveUserInfo bean, RequestListener requestListener) {

        // The bean is serialised whole; a null bean makes Gson produce the text null as the body.
        String content = new Gson().toJson(bean);
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_SAVEUSERINFO, content, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    public static void postSavePicture(String tag, List<SaveUserPicture> list, RequestListener requestListener) {
        // The list becomes one JSON array, so all pictures travel in one request, and an empty
        // list posts [].
        String content = new Gson().toJson(list);
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_SAVEUSERPICTURE, content, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    public static void postSaveVideo(String tag, SaveUserVideo userVideo, RequestListener requestListener) {
        String content = new Gson().toJson(userVideo);
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_SAVEUSERVIDEO, content, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    public static void postDeletePhoto(String tag, String photoId, RequestListener requestListener) {
        // The id goes in the URL with an empty body, as in postDeleteVideo and the add and delete
        // music calls below.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_DELETEUSERPICTURE + photoId, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    public static void postDeleteVideo(String tag, String videoId, RequestListener requestListener) {
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_DELETEUSERVIDEO + videoId, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 热门DJ专辑列表
     */
    public static void postDjAlbum(String tag, String params, RequestListener requestListener) {
        // params is a body the caller built and is posted unchanged; postHotMusicAlbum,
        // postMyMusicList and postLatelyList do the same with TYPE.OTHER.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag,
                HttpUtil.HTTP_POST_SearchAlbum, params, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.LOGIN, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 热门音乐列表
     */
    public static void postHotMusicAlbum(String tag, String params, RequestListener requestListener) {
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag,
                HttpUtil.HTTP_POST_SearchMusic, params, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 我的音乐列表
     */
    public static void postMyMusicList(String tag, String params, RequestListener requestListener) {
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag,
                HttpUtil.HTTP_POST_MYMUSIC_LIST, params, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 发现音乐最近收听
     */
    public static void postLatelyList(String tag,String params,RequestListener requestListener) {
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag,
                HttpUtil.HTTP_POST_LATELY_LIST, params, HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 添加到我的音乐
     */
    public static void postAdd2MyMusic(String tag, String musicId, RequestListener requestListener) {
        // musicId is appended straight onto the URL constant and the body is empty, as in
        // postAdd2LatelyMusic and postDelFromMyMusic.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_ADD_MY_LIST + musicId, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 添加到最近收听
     */
    public static void postAdd2LatelyMusic(String tag, String musicId, RequestListener requestListener) {
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_ADD_LATELY_LIST + musicId, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 从我的音乐删除
     */
    public static void postDelFromMyMusic(String tag, String musicId, RequestListener requestListener) {
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_DEL_FROM_MY_LIST + musicId, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }


    /**
     * 音乐点赞和点赞取消
     */
    public static void postMusicPraiseOrNo(String tag, String params, RequestListener requestListener) {
        // Here params goes into the URL, not the body, so it must already be the exact text the
        // constant expects after it.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_MUSIC_PRAISE_OR_NO + params, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 专辑
     * 点赞和点赞取消
     */
    public static void postAlbumPraiseOrNo(String tag, String params, RequestListener requestListener) {
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_POST_ALBUM_PRAISE_OR_NO + params, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }

    /**
     * 专辑播放数+1
     */
    public static void postAddAlbumCount(String tag, String params, RequestListener requestListener) {
        // Same URL-appended params and empty body as the two praise calls above.
        MyHttpPostUtil myHttpClient_Post = new MyHttpPostUtil(tag, HttpUtil.HTTP_ADD_MUSIC_ALBUM_COUNT + params, "", HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.OTHER, requestListener);
        myHttpClient_Post.start();
    }
}
