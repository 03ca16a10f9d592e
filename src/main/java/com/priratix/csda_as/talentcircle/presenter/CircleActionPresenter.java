/*
 * Sends circle actions to the server: toggling a like, deleting a post or reply, adding a reply
 * and batch-marking messages read. Each method builds a JSON body with Gson from a query model, or
 * takes it ready-made, and creates a Post for the matching HttpUtil endpoint. It attaches success
 * and fail listeners that forward to the caller's ActionCallback or BaseCallback, and failures are
 * mostly also shown as a toast. Praise redirects to LoginActivity when the user is logged out,
 * which needs the Context to be an Activity.
 */
package com.priratix.csda_as.talentcircle.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.querymodel.AddReplyModel;
import com.priratix.csda_as.talentcircle.querymodel.CircleActionByIDModel;
import com.priratix.csda_as.talentcircle.querymodel.PraiseModel;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * 动态事件
 */

public class CircleActionPresenter {
    /**
     * Request code passed to startActivityForResult when sending the user to log in; the calling
     * Activity receives it back in onActivityResult.
     */
    private int GOTOLOGIN = 11;

    /**
     * Toggles the like on a post from the post's own like state. When logged out it opens login
     * and calls neither callback method.
     */
    public void Praise(final CircleListResult.ResultBean resultBean, final Context mContext, final ActionCallback callback) {
        if (!ToolsUtil.logininfo.isLogin()) {
            gotoLogin(mContext);
            return;
        }
        String jsonpraise = "";
        String praiseType = "";
        PraiseModel.QueryConditionsBean param;

        // A state of "0" means not yet liked, so "add" is sent; any other value sends "del". For
        // example ifPraise "1" with id "42" builds a query of ("42", "del").
        if ("0".equals(ToolsUtil.getNullString(resultBean.getIfPraise())))
            //ifPraise=0,没有点赞
            praiseType = "add";
        else praiseType = "del";
        param = new PraiseModel.QueryConditionsBean(resultBean.getId(), praiseType);
        PraiseModel praiseModel;
        praiseModel = new PraiseModel(param);
        Gson gson1 = new Gson();
        jsonpraise = gson1.toJson(praiseModel);

        Post post = new Post(mContext, HttpUtil.HTTP_POST_PRAISECIRCLE, jsonpraise, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                // The response text is not examined; any successful post is reported as success.
                callback.success();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                // The server's failure text is toasted before fail is called, so callers need not
                // show it again.
                ToolsUtil.Toast(mContext, result);
                callback.fail();
            }
        });
    }

    /**
     * Posts params unchanged as the body, so the caller must pass ready JSON. When logged out it
     * only toasts, and callBack gets neither onSuccess nor onFail, unlike the login redirect used
     * by Praise.
     */
    public void batchReadMessage(final Context mContext, String params, final BaseCallback callBack) {
        if (!ToolsUtil.logininfo.isLogin()) {
            ToolsUtil.Toast(mContext, "请先登录！");
            return;
        }
        Post post = new Post(mContext, HttpUtil.HTTP_POST_BATCH_READ_MESSAGE, params, 3);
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

    /**
     * Same toggle as the ResultBean overload, for callers that hold only the like state and the
     * post id.
     */
    public void Praise(final String ifPraise, final String id, final Context mContext, final ActionCallback callback) {
        if (!ToolsUtil.logininfo.isLogin()) {
            gotoLogin(mContext);
            return;
        }
        String jsonpraise = "";
        String praiseType = "";
        PraiseModel.QueryConditionsBean param;

        if ("0".equals(ToolsUtil.getNullString(ifPraise)))
            //ifPraise=0,没有点赞
            praiseType = "add";
        else praiseType = "del";
        param = new PraiseModel.QueryConditionsBean(id, praiseType);
        PraiseModel praiseModel;
        praiseModel = new PraiseModel(param);
        Gson gson1 = new Gson();
        jsonpraise = gson1.toJson(praiseModel);

        Post post = new Post(mContext, HttpUtil.HTTP_POST_PRAISECIRCLE, jsonpraise, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                callback.success();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext, result);
                callback.fail();
            }
        });
    }

    /**
     * Deletes a post by its id without checking login state; failures toast the server message
     * before calling fail.
     */
    public void Delete(final CircleListResult.ResultBean resultBean, final Context mContext, final ActionCallback callback) {
        String jsonstrr = "";
        CircleActionByIDModel model = new CircleActionByIDModel(resultBean.getId());
        Gson gson1 = new Gson();
        jsonstrr = gson1.toJson(model);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_DELETEMYCIRCLE, jsonstrr, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                callback.success();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext, result);
                callback.fail();
            }
        });

    }

    /**
     * Deletes one reply by id when logged in; otherwise it only toasts and leaves the callback
     * uncalled.
     */
    public void DeleteReply(final String id, final Context mContext, final ActionCallback callback) {
        if (ToolsUtil.logininfo.isLogin()) {
            String jsonstr = "";
            CircleActionByIDModel model = new CircleActionByIDModel(id);
            Gson gson1 = new Gson();
            jsonstr = gson1.toJson(model);
            Post post = new Post(mContext, HttpUtil.HTTP_POST_DELETEREPLY, jsonstr, 3);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String result) throws JSONException {
                    callback.success();
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String result) {
                    // A fixed failure text is shown here rather than the server's result.
                    ToolsUtil.Toast(mContext, "操作失败！");
                    callback.fail();
                }
            });
        } else ToolsUtil.Toast(mContext, "请先登录！");
    }

    /**
     * Adds a reply to item id using the EditText's current text, passing an empty string as the
     * model's second argument.
     */
    public void Reply(final String id, final EditText Etext, final Context mContext, final ActionCallback callback) {
        AddReplyModel replyModel = new AddReplyModel(id, "", Etext.getEditableText().toString());
        Gson gson1 = new Gson();
        String jsonstr = gson1.toJson(replyModel);

        Post post = new Post(mContext, HttpUtil.HTTP_POST_ADDREPLY, jsonstr, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("AddReply", "回复成功");
                ToolsUtil.Toast(mContext, "回复成功！！");
                // Both outcomes re-enable the EditText, so a caller that disables it while sending
                // gets it back. Only success clears the text, so a failed reply keeps what was
                // typed.
                Etext.setEnabled(true);
                Etext.setText("");
                callback.success();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {

            @Override
            public void PostFail(String result) {
                Log.e("AddReply", "回复失败！！");
                ToolsUtil.Toast(mContext, "回复失败！！");
                // Two toasts are shown: a fixed message, then the server's text.
                ToolsUtil.Toast(mContext, result);
                Etext.setEnabled(true);
                callback.fail();
            }
        });
    }

    /**
     * Same flow as the other Reply, but the caller supplies the whole AddReplyModel, including the
     * field the other overload leaves empty.
     */
    public void Reply(AddReplyModel replyModel, final EditText Etext, final Context mContext, final ActionCallback callback) {
        Gson gson1 = new Gson();
        String jsonstr = gson1.toJson(replyModel);

        Post post = new Post(mContext, HttpUtil.HTTP_POST_ADDREPLY, jsonstr, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("AddReply", "回复成功");
                ToolsUtil.Toast(mContext, "回复成功！！");
                Etext.setEnabled(true);
                Etext.setText("");
                callback.success();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {

            @Override
            public void PostFail(String result) {
                Log.e("AddReply", "回复失败！！");
                ToolsUtil.Toast(mContext, "回复失败！！");
                ToolsUtil.Toast(mContext, result);
                Etext.setEnabled(true);
                callback.fail();
            }
        });
    }


    /**
     * Casts mContext to Activity so the result comes back under GOTOLOGIN; a non-Activity Context
     * such as the application context would throw ClassCastException.
     */
    private void gotoLogin(Context mContext) {
        Intent intent3 = new Intent(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent3, GOTOLOGIN);
    }

}
