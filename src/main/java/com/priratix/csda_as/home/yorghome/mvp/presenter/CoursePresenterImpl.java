/*
 * Each load method fires one request and hands the raw reply string to a view callback; the class
 * keeps no state apart from the view. Every Post goes through post(), which sends any failure to
 * both onRefreshFailed and onRequestError, while the two Get requests attach no failure handler
 * here. The notice and learning-sum replies each go to two view methods, so each view receives
 * them under the name it overrides. Only loadCourseDetail reshapes its reply: it fixes a
 * Monday-to-Sunday week on the device first, then joins the server's days onto it.
 */
package com.priratix.csda_as.home.yorghome.mvp.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.home.yorghome.entity.CourseDetailBean;
import com.priratix.csda_as.home.yorghome.mvp.contract.CourseContract;
import com.priratix.csda_as.oa.Consts;
import com.priratix.csda_as.oa.orgnotice.model.OrgNoticeQueryCondition;
import com.priratix.csda_as.oa.student.model.QueryCourseOfMonthParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the course home over the older host: the learning sum, the org's notices, the unread OA
 * messages, a week of lessons, the carousel, the micro classes and the org circle.
 */
public class CoursePresenterImpl implements CourseContract.CoursePresenter {
    /** The organisation's micro classes, a page at a time. */
    private static final String MICRO_CLASS_URL = HttpUtil.DName + "/csda-web/vedio/listOrgMicroVedioPage.spv";
    /**
     * Every reply and failure goes to this view, and nothing unregisters it, so a reply that
     * arrives late still reaches it.
     */
    private final CourseContract.CourseView view;

    public CoursePresenterImpl(CourseContract.CourseView view) {
        this.view = view;
    }

    /** The learning sum of the user in the organisation. */
    @Override
    public void loadOrgInfo(Context context, String orgId) {
        // Sends an empty body with type 3, and the reply goes unchanged to both
        // onCourseResultLoaded and showCourseResult.
        post(context, Consts.HTTP_POST_STUDY_SUM_UP, "", 3).setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                view.onCourseResultLoaded(result);
                view.showCourseResult(result);
            }
        });
    }

    /** The notices of the user's organisation, for the ticker. */
    @Override
    public void loadAds(Context context) {
        // The organisation comes from the logged-in user's info, not from a parameter, and the
        // query asks for page 1 with 20 notices.
        String orgId = ToolsUtil.getNullString(ToolsUtil.logininfo.getOrgId());
        String json = new Gson().toJson(new BaseQueryInfo<>(1, 20, new OrgNoticeQueryCondition(orgId)));
        post(context, Consts.HTTP_POST_NOTICE_LIST_COURSE, json, 3).setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                view.onAdsLoaded(result);
                view.showAds(result);
            }
        });
    }

    @Override
    public void loadHomeData(Context context) {
        // Of the home sections, this loads only the notice list; the other sections have their own
        // load calls.
        loadAds(context);
    }

    /** The count of unread OA messages. */
    @Override
    public void refreshUserData(Context context) {
        new Get(context, HttpUtil.HTTP_GET_OA_NOT_READ_MESSAGE, true).setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                view.onTextLoaded(result);
            }
        });
    }

    /**
     * The week (Monday to Sunday) of "year=yyyy&week=n" (n the week of the year, 0 this week), each
     * day with the user's lessons, as a CourseDetailBean.
     */
    @Override
    public void loadCourseDetail(Context context, String param) {
        Map<String, String> p = new HashMap<>();
        // Each pair is split at its first '=', so "week=0" gives the key "week" with the value
        // "0"; a pair without '=' makes indexOf return -1, and substring throws.
        for (String kv : param.split("&")) p.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        final Calendar week = Calendar.getInstance();
        // With Monday as the first day, setting DAY_OF_WEEK to Monday below moves a Sunday back
        // six days; with a Sunday-first default it would move to the following Monday, one week
        // too late.
        week.setFirstDayOfWeek(Calendar.MONDAY);
        // A week of 0 or less keeps today's date, and then the year key is never read; a missing
        // week key makes parseInt throw.
        int n = Integer.parseInt(p.get(HomeConstants.PARAM_WEEK));
        if (n > 0) {
            // The year is set before the week, so WEEK_OF_YEAR is resolved within the requested
            // year.
            week.set(Calendar.YEAR, Integer.parseInt(p.get(HomeConstants.PARAM_YEAR)));
            week.set(Calendar.WEEK_OF_YEAR, n);
        }
        week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        final List<String> dates = new ArrayList<>();
        // Adding days rolls over month and year ends: starting from Monday the 29th of a 30-day
        // month, the dates run 29, 30, 1, 2 and so on.
        for (int i = 0; i < 7; i++) {
            dates.add(day.format(week.getTime()));
            week.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Steps back to the Monday, so the year and week are read from the shown week itself;
        // getWeekYear gives the week's year, which for a late-December Monday in week 1 is the
        // next year.
        week.add(Calendar.DAY_OF_MONTH, -7);
        final int year = week.getWeekYear(), weekOfYear = week.get(Calendar.WEEK_OF_YEAR);
        // Asks for page 1 of 7 rows covering dates[0] to dates[6], with an empty third condition.
        String json = new Gson().toJson(new BaseQueryInfo<>(1, 7, new QueryCourseOfMonthParams(dates.get(0), dates.get(6), "")));
        post(context, Consts.HTTP_POST_COURSE_OF_MONTH_DETAIL, json, 3).setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                // Keyed by itemDate, so a later entry with the same date replaces an earlier one.
                // The reply needs a result array whose entries each carry itemDate, or parsing
                // throws.
                Map<String, JsonElement> lessons = new HashMap<>();
                for (JsonElement d : JsonParser.parseString(result).getAsJsonObject().getAsJsonArray("result")) {
                    JsonObject o = d.getAsJsonObject();
                    lessons.put(o.get("itemDate").getAsString(), o.get("detailVo"));
                }
                Gson gson = new Gson();
                List<CourseDetailBean.WeekVoBean> days = new ArrayList<>();
                // The loop walks the local dates, not the server's, so the bean always has seven
                // ordered days: dates the server left out get empty lists, and extra server dates
                // are dropped. A join happens only on an exact yyyy-MM-dd match.
                for (String date : dates) {
                    List<CourseDetailBean.WeekVoBean.DetailVoBean> vo = new ArrayList<>();
                    if (lessons.containsKey(date)) {
                        for (JsonElement l : lessons.get(date).getAsJsonArray()) vo.add(gson.fromJson(l, CourseDetailBean.WeekVoBean.DetailVoBean.class));
                    }
                    days.add(new CourseDetailBean.WeekVoBean(date, vo));
                }
                // The bean is turned back into JSON, so the view gets a string like every other
                // callback; year and weekOfYear were fixed before the request.
                view.onCourseDetailLoaded(gson.toJson(new CourseDetailBean(year, weekOfYear, days)));
            }
        });
    }

    /** The news of the carousel. */
    @Override
    public void loadOrgCourses(Context context, String orgId) {
        // Fetches the common banners by appending BANNER_TYPE to the path, and the reply goes to
        // onWeekListLoaded, which carries the carousel.
        new Get(context, HttpUtil.HTTP_GET_COMMON_BANNER + HomeConstants.BANNER_TYPE, false).setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                view.onWeekListLoaded(result);
            }
        });
    }

    @Override
    public void loadMicroClasses(Context context, String json) {
        // Uses type 1 rather than 3, and the caller supplies the paging body.
        post(context, MICRO_CLASS_URL, json, 1).setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                view.onMicroVideosLoaded(result);
            }
        });
    }

    @Override
    public void loadCircleTop(Context context, String json, int type) {
        // loadCircleTop and loadCircleList post to the same circleListUrl with the caller's body
        // and type, so the body alone decides which posts come back; only the callback differs.
        post(context, HomeConstants.circleListUrl, json, type).setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                view.onCircleTopLoaded(result);
            }
        });
    }

    @Override
    public void loadCircleList(Context context, String json, int type) {
        post(context, HomeConstants.circleListUrl, json, type).setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                view.onCircleListLoaded(result);
            }
        });
    }

    /** A request whose failure goes to the view. */
    private Post post(Context context, String url, String json, int type) {
        // The failure listener is attached before the request is returned, so callers add only the
        // success listener.
        Post post = new Post(context, url, json, type);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String message) {
                // Both failure callbacks receive the same message, in this order.
                view.onRefreshFailed(message);
                view.onRequestError(message);
            }
        });
        return post;
    }
}
