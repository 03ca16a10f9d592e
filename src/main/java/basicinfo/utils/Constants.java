package basicinfo.utils;

/**
 * Intent extra keys, preference keys and fixed ids shared by the screens.
 */
public class Constants {
    // Intent extras
    public static final String STRING = "string";
    public static final String MODEL = "model";
    public static final String TYPE = "type";
    public static final String INDEX = "index";
    public static final String NEED_SCROLL = "need_scroll";
    public static final String SCHEMA = "schema";

    // Preferences: USER holds the logged-in user's JSON (empty when logged out)
    public static final String USER = "user";
    public static final String LOGINTYPE = "login_type";
    public static final String WIFI_PLAY = "wifi_play";
    public static final String NOTICE_STATE = "notice_state";

    /** Broadcast sent by the detail screen when a like or comment count changes. */
    public static final String HOT_EVENT = "com.priratix.csda_as.HOT_EVENT";

    /** WeChat open platform app id (the real one is issued to the app's maker). */
    public static final String WXAPPID = "YOUR_WEIXIN_APP_ID";
}
