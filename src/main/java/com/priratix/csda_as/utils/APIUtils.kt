/*
 * Holds the backend endpoint strings as one singleton: two base hosts and a set of relative paths
 * under /jiewu/api/. The init block assigns every path once, when the object is first used, and
 * the private setters stop other code from changing them afterwards. The csda.server system
 * property, when set, replaces the main API host and both ad URLs. TEST and ADURL are full URLs
 * rather than paths.
 */
package com.priratix.csda_as.utils

object APIUtils {

    /**
     * Declared without initializers, which Kotlin accepts because the init block assigns each one
     * before the object can be used.
     */
    var INIT: String
        private set
    var CONTENT: String
        private set
    var COURSE: String
        private set
    var COURSEINFO: String
        private set
    var OAUTH_LOGIN: String
        private set
    var COURSE_LIST: String
        private set
    var BIND: String
        private set
    var LOGIN: String
        private set
    var UPLOAD: String
        private set
    var FEEDBACK: String
        private set
    var REGISTER: String
        private set
    var BIND_AUTH: String
        private set
    var RESET_PWD: String
        private set
    var REMOVE_OAUTH_BIND: String
        private set
    var CHECK_COUPON: String
        private set
    var ORDER: String
        private set
    var SET_PROFILE: String
        private set
    var ADD_COMMENT: String
        private set
    var HOT_COMMENT: String
        private set
    var LIKE: String
        private set
    var IS_LIKED: String
        private set
    var CONTENT_DETAIL: String
        private set
    var VIDEO_LIST: String
        private set
    var VIDEO_STAT: String
        private set
    var LOGOUT: String
        private set
    var CONTENT_ADS: String
        private set
    var SHARE: String
        private set
    var ADURL: String
        private set
    var REPORT: String
        private set
    var RELATION_RECOMMEND: String
        private set
    var COMMENT_DELETE: String
        private set
    var FEED_LIST: String
        private set
    var CHECK_CODE: String
        private set
    var FIND_PWD: String
        private set
    var GET_NEW_FEED: String
        private set
    var NOTICE_LIST: String
        private set
    var TEST: String
        private set
    /**
     * Unlike the paths, both base hosts keep public setters, so any caller may repoint them at
     * runtime.
     */
    var BASELOCAL: String
    var BASEAPI: String
    /**
     * A const val is inlined at compile time and is not set in init, though it follows the same
     * path style as the others.
     */
    const val SEND_SMS = "/service/send/sms"

    init {
        // Fixed host, assigned whether or not csda.server is set.
        BASELOCAL = "https://test.api.app-backend.example"
        // The system property csda.server (e.g. http://127.0.0.1:8080) points the API and ad hosts at a stand-in.
        BASEAPI = System.getProperty("csda.server") ?: "https://api.app-backend.example"

        // Each path starts with a slash and carries no host.
        INIT = "/jiewu/api/init"
        CONTENT = "/jiewu/api/content"
        COURSE = "/jiewu/api/course_list"
        COURSEINFO = "/jiewu/api/course_info"
        OAUTH_LOGIN = "/jiewu/api/oauth_login"
        COURSE_LIST = "/jiewu/api/my_course_list"
        BIND = "/jiewu/api/bind"
        LOGIN = "/jiewu/api/login"
        UPLOAD = "/jiewu/api/upload"
        FEEDBACK = "/jiewu/api/feedback"
        REGISTER = "/jiewu/api/register"
        BIND_AUTH = "/jiewu/api/bind_auth"
        RESET_PWD = "/jiewu/api/reset_pwd"
        REMOVE_OAUTH_BIND = "/jiewu/api/remove_oauth_bind"
        CHECK_COUPON = "/jiewu/api/check_coupon"
        ORDER = "/jiewu/api/order"
        SET_PROFILE = "/jiewu/api/set_profile"
        ADD_COMMENT = "/jiewu/api/send_comment"
        HOT_COMMENT = "/jiewu/api/comment_list"
        LIKE = "/jiewu/api/like"
        IS_LIKED = "/jiewu/api/is_liked"
        CONTENT_DETAIL = "/jiewu/api/video_info"
        VIDEO_LIST = "/jiewu/api/video_list"
        VIDEO_STAT = "/jiewu/api/stat"
        LOGOUT = "/jiewu/api/logout"
        CONTENT_ADS = "/jiewu/api/content_ads"
        SHARE = "/jiewu/api/share"
        // 测试
        TEST = System.getProperty("csda.server")?.plus("/ad/get?") ?: "http://test-mapi.ad-service.example/get?"
        // When csda.server is set, TEST and ADURL both become that server plus /ad/get?, so they
        // are equal. Otherwise each falls back to its own fixed host. Both end in ? so a query
        // string can be appended directly.
        ADURL = System.getProperty("csda.server")?.plus("/ad/get?") ?: "http://mapi.ad-service.example/get?"
        REPORT = "/jiewu/api/report"
        RELATION_RECOMMEND = "/jiewu/api/relation_recommond"
        COMMENT_DELETE = "/jiewu/api/comment_delete"
        FEED_LIST = "/jiewu/api/feed_list"
        CHECK_CODE = "/jiewu/api/check_code"
        FIND_PWD = "/jiewu/api/find_pwd"
        GET_NEW_FEED = "/jiewu/api/get_new_feed"
        NOTICE_LIST = "/jiewu/api/notice_list"
    }
}
