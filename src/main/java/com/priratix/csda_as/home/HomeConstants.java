package com.priratix.csda_as.home;

import com.priratix.csda_as.tools.ApiUrls;

/**
 * Keys and values shared by the home tabs (with and without an organisation) and the screens
 * they open.
 */
public class HomeConstants {
    /** The org circle: the talent-circle posts of the GROUP scope. */
    public static final String circleListUrl = ApiUrls.QUERY_CIRCLE_URL;
    public static final String ORG_CIRCLE_TYPE = "GROUP";
    /** The parameters of the week schedule request: the year, the week of the year (0: this week). */
    public static final String PARAM_YEAR = "year";
    public static final String PARAM_WEEK = "week";
    /** Extra: the organisation whose notices are shown. */
    public static final String ORG_ID = "orgId";
    /** The banner type of the home carousel (see getBannerByType). */
    public static final String BANNER_TYPE = "FIND";
    /** Extra of the city picker: why it is opened (an area for the list, or an org to join). */
    public static final String CITY_ACTION_KEY = "cityAction";
    public static final String ACTION_CHOOSE_AREA = "chooseArea";
    public static final String ACTION_JOIN_ORG = "joinOrg";
    /** Extras of the "chooselocation" broadcast that the city picker (discover/CItyActivity) sends. */
    public static final String EXTRA_CITY_NAME = "cityname";
    public static final String EXTRA_CITY_CODE = "id";
}
