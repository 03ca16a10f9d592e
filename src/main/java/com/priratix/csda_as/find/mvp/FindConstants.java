package com.priratix.csda_as.find.mvp;

import com.priratix.csda_as.Tools.HttpUtil;

/**
 * Codes, extra keys and server addresses of the find tab and its topics.
 */
public class FindConstants {
    public static final String BANNER_CODE = "FIND";
    /* recommendType of the curated sections: articles, music albums, videos */
    public static final String OBJ_TYPE_ARTICLE = "NEWS";
    public static final String OBJ_TYPE_TOPIC = "MUSIC";
    public static final String OBJ_TYPE_ACTIVITY = "VEDIO";
    public static final String HOT_TOPIC_CODE = "HOT";
    /* tendencyScope of dance-circle posts */
    public static final String CIRCLE_CODE = "CIRCLE";
    public static final String EXTRA_TOPIC_ID = "topicId";
    public static final String EXTRA_TOPIC_NAME = "topicName";

    public static final String TOPIC_LIST_URL = HttpUtil.DName + "/csda-web/topic/queryTopicPage.spv";
    public static final String HOT_TOPIC_URL = HttpUtil.DName + "/csda-web/topic/getTopicsByType.spv?type=";
    public static final String TOPIC_DETAIL_URL = HttpUtil.DName + "/csda-web/topic/getTopicInfo.spv";
    public static final String TOPIC_DYNAMICS_URL = HttpUtil.DName + "/csda-web/topic/queryTopicTendencys.spv";
    public static final String CHOICE_URL = HttpUtil.DName + "/csda-web/base/recommend/queryRecommendPage.spv";
    public static final String COLLECT_TOPIC_URL = HttpUtil.DName + "/csda-web/topic/ma/addCollection.spv";
}
