/*
 * Fetches course details, organisation notices, leave lists and organisation messages from the
 * server and hands parsed results to a CallBack. Every method first checks the shared
 * ToolsUtil.logininfo, and when no one is logged in it only shows a toast and returns without
 * calling back. Course, notice and message queries send their query object as a Gson JSON body
 * through Post. The two leave lists instead append the detail id to a URL and use Get. On success
 * the reply becomes a bean or an ArrayList through a Gson TypeToken, while failures pass the raw
 * string to callBack.fail.
 */
package com.priratix.csda_as.oa.orgmessage.presenter;

import android.content.Context;

import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.message.bean.DynamicInfo;
import com.priratix.csda_as.member.message.bean.NoticeInfo;
import com.priratix.csda_as.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.oa.orgmessage.model.LeaveunHandleApply;
import com.priratix.csda_as.oa.orgmessage.querymodel.QueryByDetailId;
import com.priratix.csda_as.oa.orgmessage.querymodel.QueryById;
import com.priratix.csda_as.oa.orgmessage.querymodel.QueryByOrgID;
import com.priratix.csda_as.oa.orgmessage.querymodel.QueryOrgMessage;
import com.priratix.csda_as.talentcircle.presenter.CircleSearchPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 所有有关的搜索的消息都放在这里。包括订单消息等等
 */
public class SearchPresener {
    /**
     * 查看课程详情，这里的课程详情为orgmessage模块所描述的一样，注意区分
     * -----这里的课程跟聚焦界面的该课程不一样-----
     *
     * @param mContext
     * @param result
     * @param callBack
     */
    public void SearchClassDetail(final Context mContext, QueryById result, final CallBack callBack) {

        // Returning here leaves callBack uncalled, so a logged-out caller gets neither success nor
        // fail.
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }

        Gson gson = new Gson();
        // Gson serialises the query whole and, by default, leaves out any field that is null, so
        // unset fields are simply absent from the body.
        String json = gson.toJson(result);
        // The reply is expected to be one CourseDetailBean object, which the caller receives
        // through the raw CallBack and must cast.
        Post post = new Post(mContext,HttpUtil.HTTP_POST_SEARCHCOURSEDETAIL,json,3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Type type = new TypeToken<CourseDetailBean>() {
                }.getType();
                Gson gson = new Gson();
                CourseDetailBean noticeInfos = gson.fromJson(result, type);
                callBack.success(noticeInfos);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                callBack.fail(result);
            }
        });
    }

    /**
     * 进入课程之后，开启改进课程的详情
     *
     * @param mContext
     * @param result
     * @param callBack
     */
    public void startClassDetail(Context mContext, QueryById result, final CallBack callBack) {
        //登陆先请先登录
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(result);
        //请求数据
        Post post = new Post(mContext, HttpUtil.HTTP_POST_STARTCLASSDETAIL, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                // startClassDetail and SearchFinishedClassDetail parse exactly as
                // SearchClassDetail does; only the endpoint differs, so all three hand the same
                // CourseDetailBean type to callBack.
                Type type = new TypeToken<CourseDetailBean>() {
                }.getType();
                Gson gson = new Gson();
                CourseDetailBean noticeInfos = gson.fromJson(result, type);
                callBack.success(noticeInfos);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                callBack.fail(result);
            }
        });
    }

    /**
     * 进入该已完成课程的内容,跟之前解析的是一样的效果
     *
     * @param mContext
     * @param result
     * @param callBack
     */
    public void SearchFinishedClassDetail(Context mContext, QueryById result, final CallBack callBack) {
        //登陆先请先登录
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(result);
        //请求数据
        Post post = new Post(mContext, HttpUtil.HTTP_POST_FINISHCLASS, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Type type = new TypeToken<CourseDetailBean>() {
                }.getType();
                Gson gson = new Gson();
                CourseDetailBean noticeInfos = gson.fromJson(result, type);
                callBack.success(noticeInfos);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                callBack.fail(result);
            }
        });
    }


    /**
     * 得到该机构所有的通知内容，返回通知类
     *
     * @param mContext
     * @param result
     * @param callBack
     */
    public void
    SearchOrgNotice(Context mContext, QueryByOrgID result, final CallBack callBack) {
        //登陆先请先登录
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(result);

        //请求数据
        Post post = new Post(mContext, HttpUtil.HTTP_GET_ORGNOTICE, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                // The anonymous TypeToken subclass keeps the element type NoticeInfo, which a
                // plain ArrayList.class would lose to erasure. This makes Gson build NoticeInfo
                // objects rather than generic maps.
                Type type = new TypeToken<ArrayList<NoticeInfo>>() {}.getType();
                Gson gson = new Gson();
                // The reply must be a top-level JSON array here; a JSON object makes fromJson
                // throw inside the listener, and callBack is never reached.
                ArrayList<NoticeInfo> noticeInfos = gson.fromJson(result, type);
                callBack.success(noticeInfos);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                callBack.fail(result);
            }
        });

    }

    /**
     * 跟LeaveunHandleApply相关的list解析，这个接口模块看看怎么做比较好
     *
     * @param mContext
     * @param result
     * @param callBack
     */
    public void searchLeaveList(Context mContext, QueryByDetailId result, final CallBack callBack) {
        //登陆先请先登录
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        // The detail id is concatenated onto the URL text as is, so a detailId of 42 requests the
        // list endpoint followed by 42, and a null id is appended as the word null.
        Get get = new Get(mContext, HttpUtil.HTTP_GET_UNHANDLELEAVELIST+result.detailId, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) throws JSONException {
                // Both leave lists parse into ArrayList<LeaveunHandleApply>, so pending and
                // handled entries reach callers as the same type.
                Type type = new TypeToken<ArrayList<LeaveunHandleApply>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<LeaveunHandleApply> applyList = gson.fromJson(result, type);
                callBack.success(applyList);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String result) {
                callBack.fail(result);
            }
        });

    }


    /**
     * Mirrors searchLeaveList with the handled-list endpoint; only the URL prefix differs, so the
     * same QueryByDetailId input and result type apply.
     */
    public void searchHandledLeaveList(Context mContext, QueryByDetailId result, final CallBack callBack) {
        //登陆先请先登录
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        Get get = new Get(mContext, HttpUtil.HTTP_GET_HANDLEDLEAVELIST+result.detailId, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) throws JSONException {
                Type type = new TypeToken<ArrayList<LeaveunHandleApply>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<LeaveunHandleApply> applyList = gson.fromJson(result, type);
                callBack.success(applyList);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String result) {
                callBack.fail(result);
            }
        });

    }


    /**
     * 顶部查询机构或者个人的订单的，接口
     * @param mContext
     * @param result
     * @param callBack
     */
    public void SearchOrgMessage(final Context mContext, QueryOrgMessage result, final CallBack callBack) {

        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }

        // QueryOrgMessage is serialised whole, so any field left null is omitted from the body
        // under Gson's default settings.
        Gson gson = new Gson();
        String json = gson.toJson(result);

        //请求数据
        Post post = new Post(mContext, HttpUtil.HTTP_POST_SEARCHORGMESSAGE, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                //取出"result"字段再解析成DynamicInfo列表
                String temp = CircleSearchPresenter.getKeyValue(result, "result");
                // Only the text that getKeyValue returns for the key result is parsed, so the
                // ArrayList<DynamicInfo> type must match that inner value, not the whole reply.
                Type type = new TypeToken<ArrayList<DynamicInfo>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<DynamicInfo> dynamicInfos = gson.fromJson(temp, type);
                // If getKeyValue returns null, fromJson yields null and the caller's success
                // receives null instead of a list.
                callBack.success(dynamicInfos);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                // Failure text from Post goes straight to the caller without parsing.
                callBack.fail(result);
            }
        });
    }
}
