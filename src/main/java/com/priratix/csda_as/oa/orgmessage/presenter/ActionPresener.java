/*
 * Sends leave, lesson-summary and read-message actions to the server. Each method with a body
 * follows the same path. It returns early with a login toast when the shared ToolsUtil.logininfo
 * reports no login. Otherwise it turns its query into a request body (with Gson, or as a ready
 * string), builds a Post for one HttpUtil endpoint, and attaches success and failure listeners
 * that forward to the caller. Results come back only through that callback, and when logged out
 * the callback is never called.
 */
package com.priratix.csda_as.oa.orgmessage.presenter;

import android.content.Context;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.oa.coach.model.OverClassModel;
import com.priratix.csda_as.oa.orgmessage.model.ConfirmLeaveBean;
import com.priratix.csda_as.oa.orgmessage.querymodel.ApplyListModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 所有有关的动作的消息都放在这里。包括批注消息等等
 */
public class ActionPresener {

    /**
     * 提交课程总结和作业
     *
     * @param mContext
     * @param queryById
     */
    public void FinishClass(final Context mContext, OverClassModel queryById, final CallBack callBack) {
        // Logged-out callers get only a toast and callBack is not invoked, so a caller waiting on
        // it receives neither success nor fail.
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(queryById);
        // Gson writes the fields of queryById as the JSON body, and the reply is forwarded
        // untouched, so this raw CallBack receives text rather than a parsed object.
        Post post = new Post(mContext, HttpUtil.HTTP_POST_SUMMARYANDHOMEWORK, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                callBack.success(result);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                callBack.fail(result);
            }
        });
    }

    public void SummaryAndHomeWork(final Context mContext, ApplyListModel queryById, final CallBack callBack) {

    }

    /**
     * 确认请假
     *
     * @param mContext   当前类的引用
     * @param queryById  请假表
     * @param callBack
     */
    public void ConfirmApply(final Context mContext, ApplyListModel queryById, final CallBack callBack) {
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(queryById);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_CONFIRMLEAVE, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                // Unlike FinishClass and ConfirmApplyList, this reply is parsed into a
                // ConfirmLeaveBean before callBack.success, so the receiver must cast to that
                // type, while the failure path still passes the raw string.
                Type type = new TypeToken<ConfirmLeaveBean>() {
                }.getType();
                Gson gson = new Gson();
                // A reply that is not a JSON object makes fromJson throw inside this listener
                // before callBack is reached.
                ConfirmLeaveBean LeaveBean = gson.fromJson(result, type);
                callBack.success(LeaveBean);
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
     * 提交批注请假结果
     * @param mContext
     * @param queryById
     * @param callBack
     */
    public void ConfirmApplyList(final Context mContext, ApplyListModel queryById, final CallBack callBack) {
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(queryById);
        // Same flow as ConfirmApply but sent to the list endpoint, and the reply string is handed
        // on without parsing.
        Post post = new Post(mContext, HttpUtil.HTTP_POST_CONFIRMLEAVELIST, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                callBack.success(result);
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
     * 已读消息批量处理接口
     *
     * @param readMessag
     * @param callBack
     */
    public void batchReadMessage(final Context mContext, String readMessag, final BaseCallback callBack) {
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }

        // readMessag is sent as the body exactly as given, with no Gson step, so the caller must
        // already have built the JSON. Results go through BaseCallback's onSuccess and onFail
        // instead of this package's CallBack.
        Post post = new Post(mContext, HttpUtil.HTTP_POST_BATCH_READ_MESSAGE, readMessag, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                callBack.onSuccess(result);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                callBack.onFail(result);
            }
        });
    }

}
