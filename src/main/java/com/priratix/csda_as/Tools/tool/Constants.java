/*
 * Holds only public static final String constants, with no methods or state: query-parameter
 * prefixes, tag and key names, reverse-domain action names, and status and type values. Every
 * field is a compile-time constant, so Java inlines its text at each use, and changing a value
 * needs the reading code recompiled too. Several fields share identical text, noted where they
 * occur, and a comparison by value cannot tell those apart.
 */
package com.priratix.csda_as.Tools.tool;

public class Constants {

    /**
     * These three end with '=' so a value can be appended directly; for example SONGID + 42 yields
     * "songId=42", and any separator between several such pairs must be added by the caller.
     */
    public static final String OPTION = "option=";
    public static final String RECORDID = "recordId=";
    public static final String SONGID = "songId=";

    /**
     * Each praise tag has a NO_TAG counterpart with different text, so either value can be used to
     * tell the two outcomes apart.
     */
    public static final String MUSIC_PRIASE_TAG = "musicpriase";
    public static final String MUSIC_PRIASE_NO_TAG = "musicnopriase";

    public static final String ALBUM_PRIASE_TAG = "albumpriase";
    public static final String ALBUM_PRIASE_NO_TAG = "albumnopriase";

    /**
     * Action strings in reverse-domain form; they are matched by exact string value, so each needs
     * distinct text for one to be told from another.
     */
    public static final String SAVEUSERINFO_ACTION = "com.priratix.member.fragment.saveuserinforeceiver";
    public static final String SAVEPHOTO_ACTION = "com.priratix.member.fragment.saveuserpicturereceiver";
    public static final String USERINFO_ISCHANGED_ACTION = "com.priratix.member.fragment.isuserinfochangedreceiver";
    public static final String SAVEVEDIO_ACTION = "com.priratix.member.fragment.saveuservideoreceiver";
    public static final String UPLOADVIDEOSUCCESS_RECEIVER_ACTION = "com.priratix.member.fragment.uploadsuccessreceiver";
    public static final String MATCHPLAYCOUNT_RECEIVER_ACTION = "com.priratix.video.videoplaycount";
    public static final String MATCHPRISE_RECEIVER_ACTION = "com.priratix.video.videoprisecount";
    public static final String STOP_UPLOAD_SERVICE_ACTION = "com.priratix.member.service.uploadvideoservice";
    public static final String HOMESEARCH_PLAYCOUNT_RECEIVER_ACTION = "com.priratix.homepagesearch.videoplaycount";
    public static final String HOMEPLAYCOUNT_RECEIVER_ACTION = "com.priratix.homepage.videoplaycount";
    /**
     * Has exactly the same text as HOMEPLAYCOUNT_RECEIVER_ACTION, so anything matching on one of
     * these two values also matches the other.
     */
    public static final String PICKPLAYCOUNT_RECEIVER_ACTION = "com.priratix.homepage.videoplaycount";

    public static final String HASREADMES_RECEIVER_ACTION = "com.priratix.homepage.readmessage";
    public static final String HASREADNOTi_RECEIVER_ACTION = "com.priratix.homepage.readnotice";
    public static final String MUSICPLAY_RECEIVER_ACTION = "com.priratix.music.musicplayreceiver";
    public static final String MUSICLIST_RECEIVER_ACTION = "com.priratix.music.musiclistreceiver";
    public static final String RESETALBUM_MUSIC_TEXT_ACTION = "com.priratix.music.resettextreceiver";
    public static final String SKIP_ALNUM_ACTION = "com.priratix.music.fragments.skipinalbumreceiver";
    public static final String GET_PLAYING_POSITION_ACTION = "com.priratix.music.receiver.changepositionreceiver";

    public static final String CIRCLR_UPDATE_OF_TYPE = "circlr_update_of_type";
    public static final String CIRCLR_UPDATE_OF_PUBLISH = "publish";
    public static final String CIRCLR_UPDATE_OF_DELETE = "delete";
    /**
     * ORDER_NUMBER holds "amount" and ORDER_ID holds "id", so the field name and the string it
     * yields differ; look entries up by the value, not by the name.
     */
    public static final String ORDER_NUMBER = "amount";
    public static final String ORDER_ID = "id";
    public static final String MUSIC_SEARCH_FRAGMENT_TAG = "searchmusicfragment";
    public static final String POST_SEACH_MUSIC_TAG = "seachmusic";
    public static final String ADD = "add";
    public static final String IS_FIRST_TAG = "isfirst";
    /**
     * The value starts with a capital T followed by lower case, and string matching is
     * case-sensitive, so the exact text matters.
     */
    public static final String TODAY_SUGGEST_MUSIC_KEY = "Ttodaymusic";
    public static final String HOT_MUSIC_FRAGMENT_TAG = "hotmusicfragment";
    public static final String POST_HOT_MUSIC_TAG = "hotmusic";
    public static final String POST_MORE_HOT_MUSIC_TAG = "morehotmusic";

    public static final String POST_LATELY_TAG = "latelymusic";
    public static final String POST_MYMUSIC_TAG = "mymusic";
    public static final String ADD_LATELY_TAG = "addlatelymusic";

    public static final String ADD_MYMUSIC_TAG = "addmymusic";
    public static final String ADD_ORGBROWSER_TAG = "org_count";
    public static final String DEL_FROM_MYMUSIC_TAG = "delfrommymusic";
    public static final String ADD_ALBUM_COUNT = "addalbumcount";
    public static final String ALBUM_MORE_FRAGMENT_TAG = "albummorefragment";

    public static final String DEL = "del";

    public static final String CHOOSELOCATION = "chooselocation";

    public static final String PICKED_VIDEO_TAG = "pickedvideo";

    /**
     * These three tags are single short words, distinct from the longer SAVE*_ACTION strings
     * above.
     */
    public static final String SAVE_USER_INFO_TAG = "info";
    public static final String SAVE_USER_PICTURE_TAG = "picture";
    public static final String SAVE_USER_VIDEO_TAG = "video";
    public static final String ALBUM_FRAGMENT_TAG = "albumfragment";

    public static final String TASK_SKIP_TAG = "taskskip";
    public static final String TYPE = "type";
    /**
     * APP_HOME and the three *_SUBJECT strings below are Chinese text rather than lowercase ASCII
     * keys, so any encoding step they pass through must handle non-ASCII characters.
     */
    public static final String APP_HOME = "街舞中国";
    public static final String COACH_REGIST_TAG = "coachregist";

    public static final String MY_REGIST_TAG = "myregist";
    /**
     * The value is the generic "data", so it shares its text with any other key named "data" in
     * the same container.
     */
    public static final String MY_REGIST_KEY = "data";
    public static final String MY_REGIST_BANDLE_ID = "registID";
    public static final String REGIST_DETAIL_TAG = "registdetail";

    public static final String USERID = "userid";
    public static final String ALBUMID = "albumid";
    public static final String ALBUM_NAME = "albumname";
    public static final String MUSICCOVER = "musiccover";
    public static final String ALBUMCOVER = "albumcover";
    public static final String MUSICURL = "musicurl";
    public static final String ALBUMURL = "albumurl";
    public static final String ALBUM_TYPE = "albumtype";
    public static final String ALBUM_CONTACT_ADDRESS = "albumaddress";
    public static final String ALBUM_CONTACT_PHONE = "albumphone";

    /**
     * ALBUM_COMPANY and ALBUM_INTRO both hold "albumINTRO"; used in one map or bundle, either key
     * reads and overwrites the same entry.
     */
    public static final String ALBUM_COMPANY = "albumINTRO";
    public static final String ALBUM_BROWSER_COUNT = "albumabrowsercount";

    public static final String ALBUM_CREATED_TIME = "albumcreatedtime";

    public static final String ALBUM_INTRO = "albumINTRO";

    public static final String ALBUM_PRAISE_COUNT = "albumpraisecount";

    public static final String ALBUM_BEAN_TAG = "albumbean";

    public static final String MUSIC_LIST_KEY = "musiclist";
    public static final String PLAYING_POSITION = "playingposition";
    public static final String MUSIC_KEY = "musicbean";

    public static final String CIRCLE_TAG = "circle";
    public static final String ORG_TAG = "org";
    public static final String MUSIC_TAG = "music";

    public static final String MATCH_TAG = "match";
    public static final String TALENT_TAG = "talent";

    public static final String PUBLIC_KEY = "public";

    public static final String COACH_SUBJECT = "教练员缴费";
    public static final String EXAMER_SUBJECT = "大众考官缴费";
    public static final String PUBLIC_SUBJECT = "大众考级缴费";

    public static final String EXAM_NAME = "examname";

    /**
     * AUTHENTICATION_STATUS is a key; APPROVING, APPROVED and REJECT are upper-case values while
     * AUTHENTICATION_REAPPLY is lower case, so comparisons must use the exact case.
     */
    public static final String AUTHENTICATION_STATUS = "status";
    public static final String AUTHENTICATION_APPROVING = "APPROVING";
    public static final String AUTHENTICATION_APPROVED = "APPROVED";
    public static final String AUTHENTICATION_REJECT = "REJECT";
    public static final String AUTHENTICATION_REAPPLY = "reapply";
    public static final String AUTHENTICATION_TYPE_ID = "typeid";
    public static final String AUTHENTICATION_TYPE_TITLE = "typetitle";
    public static final String AUTHENTICATION_TYPE_SEQ = "typeseq";
    public static final String AUTHENTICATION_REALNAME = "realName";
    public static final String AUTHENTICATION_CARDNO = "cardno";
    public static final String AUTHENTICATION_CARDTYPE = "cardtype";

    /**
     * Upper-case state values, matched case-sensitively by equals.
     */
    public static final String TO_PAY_STATE = "TO_PAY";
    public static final String PAYED_STATE = "PAYED";

    public static final String DJ_TYPE = "DJ";
    public static final String MIX_TYPE = "MIX";



    //发现页
    public static final String DISCOVER_TALENT_ID = "talentId";
    /**
     * These keys use camelCase (talentId, talentIcon, orgId), unlike most of the lowercase tags
     * above.
     */
    public static final String DISCOVER_TALENT_ICON = "talentIcon";
    public static final String DISCOVER_ORG_ID = "orgId";

    /**
     * The value is the same upper-case text as the field name.
     */
    public static final String MALL_PURCHASE = "MALL_PURCHASE";

    //用户删除照片、视频
    public static final String DEL_USER_PHOTO_TAG = "deletephoto";
    public static final String DEL_USER_VIDEO_TAG = "deletevideo";
}
