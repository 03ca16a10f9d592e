/*
 * Gives the newer modules their own names for server addresses and image loaders that HttpUtil
 * already holds. Each constant takes its value from an HttpUtil constant, and each method passes
 * straight through.
 */
package com.priratix.csda_as.tools;

import android.content.Context;
import android.widget.ImageView;

import com.priratix.csda_as.Tools.HttpUtil;

/**
 * The newer modules' names for the server addresses kept in {@link HttpUtil}.
 */
public class ApiUrls {
    /**
     * ADD_CIRCLE_URL and publishUrl are the same address, so changing
     * HttpUtil.HTTP_POST_ADDTALENTCIRCLE moves both.
     */
    public static final String ADD_CIRCLE_URL = HttpUtil.HTTP_POST_ADDTALENTCIRCLE;
    public static final String publishUrl = HttpUtil.HTTP_POST_ADDTALENTCIRCLE;
    public static final String QUERY_CIRCLE_URL = HttpUtil.HTTP_POST_SEARCHTALENTCIRCLE;
    public static final String PRAISE_LIST_URL = HttpUtil.HTTP_POST_SEARCHPRAISELIST;
    public static final String CIRCLE_SHARE_URL = HttpUtil.HTTP_GET_SHARECIRCLE;
    public static final String DANCE_TYPES_URL = HttpUtil.HTTP_GET_DANCETYPE_PART;
    public static final String LEVELS_URL = HttpUtil.HTTP_GET_gradelevel;
    public static final String ENROLL_URL = HttpUtil.HTTP_POST_createApplyInfo;
    public static final String NOTICE_LIST_URL = HttpUtil.HTTP_POST_searchNormalExamNotice;
    public static final String NEWS_PAGE_URL = HttpUtil.HTTP_GET_LUNBOBYID;
    public static final String PICKED_VIDEO_TYPES_URL = HttpUtil.HTTP_GET_PICKEDVIDEOCLASSIFY;
    public static final String PICKED_VIDEO_SEARCH_URL = HttpUtil.HTTP_POST_SEARCHPICKEDVIDEO;
    public static final String QUERY_VIDEO_DETAIL = HttpUtil.HTTP_GET_VEDIODETAIL;
    public static final String QUERY_VIDEO_COMMENTS = HttpUtil.HTTP_POST_VEDIOCOMMENT;
    public static final String TALENT_LIST_URL = HttpUtil.HTTP_POST_SearchTalent;
    public static final String USER_INFO = HttpUtil.HTTP_GET_GETUSERINFO_PART;
    public static final String SHARE_INFO_LIST = HttpUtil.HTTP_POST_QUERY_TASK;
    public static final String DO_SHARE = HttpUtil.HTTP_POST_ACHIEVE_TASK;
    /* 七牛上传凭证 */
    public static final String UPLOAD_PHOTO_URL = HttpUtil.HTTP_POST_UPLOADTOKEN;
    /**
     * UPLOAD_PHOTO_URL, UPLOAD_PICTURE_URL and uploadUrl are three names for the one token
     * request. The picture itself is sent later with the token that reply carries.
     */
    public static final String UPLOAD_PICTURE_URL = HttpUtil.HTTP_POST_UPLOADTOKEN;
    public static final String uploadUrl = HttpUtil.HTTP_POST_UPLOADTOKEN;
    /**
     * The storage domain name from HttpUtil, not an API address.
     */
    public static final String videoBaseUrl = HttpUtil.QiniuDName;

    /* 请求类型，同 HttpUtil.TYPE */
    public static class RequestType {
        /**
         * Lets callers name HttpUtil.TYPE.OTHER through ApiUrls.
         */
        public static final HttpUtil.TYPE OTHER = HttpUtil.TYPE.OTHER;
    }

    /**
     * canCancel goes to HttpUtil.Glide_loadimage unchanged, and its effect is decided there.
     */
    public static void loadImage(String url, ImageView image, Context context, boolean canCancel) {
        HttpUtil.Glide_loadimage(url, image, context, canCancel);
    }

    /**
     * Same arguments as loadImage, but the call goes to the round loader, Glide_loadRoundimage.
     */
    public static void loadAvatar(String url, ImageView image, Context context, boolean canCancel) {
        HttpUtil.Glide_loadRoundimage(url, image, context, canCancel);
    }
}
