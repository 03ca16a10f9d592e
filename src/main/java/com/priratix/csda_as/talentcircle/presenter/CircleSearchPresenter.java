/*
 * Fetches circle data from the server: one post's detail, its like list and its comments. Each
 * method serialises a query model with Gson and posts it to an HttpUtil endpoint. The success
 * listener turns the response into model objects and hands them to SearchCallback.success as
 * Object, so callers must cast. The list calls first pull the "result" field out with getKeyValue
 * and treat its absence as failure, and network failures are toasted and passed to fail.
 */
package com.priratix.csda_as.talentcircle.presenter;

import android.content.Context;
import android.util.Log;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.model.CommentInfo;
import com.priratix.csda_as.talentcircle.model.PraiseUserInfo;
import com.priratix.csda_as.talentcircle.querymodel.CircleActionByIDModel;
import com.priratix.csda_as.talentcircle.querymodel.QueryPageByIdModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleSearchPresenter {

    /**
     * 详情页面
     */
    public void SearchDetail(final String id, final Context mContext, final SearchCallback callback) {
        String json;
        final CircleActionByIDModel model = new CircleActionByIDModel(id);
        Gson gson = new Gson();
        json = gson.toJson(model);
        Post post;
        // Logged-in users get a Post built with 3 as the last argument and others with 1; the
        // endpoint and body are the same.
        if (ToolsUtil.logininfo.isLogin()) post = new Post(mContext, HttpUtil.HTTP_POST_SEARCHCIRCLEDETAIL, json, 3);
        else post = new Post(mContext, HttpUtil.HTTP_POST_SEARCHCIRCLEDETAIL, json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("SearchCircleDetail", result + "");
                final Type jsonType = new TypeToken<CircleListResult.ResultBean>() {
                }.getType();
                Gson gson = new Gson();
                CircleListResult.ResultBean resultBean;
                // The whole response body is parsed as a single ResultBean, unlike the list calls,
                // which unwrap a "result" field first.
                resultBean = gson.fromJson(result, jsonType);
                TimeUtil.mills2CusFormatTime(resultBean.getCreateDate());
                // Callers receive a CircleListResult.ResultBean and must cast it from Object.
                callback.success(resultBean);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext, result);
                callback.fail(result);
            }
        });
    }

    /**
     * 查询点赞列表
     */
    public void SearchPraiseList(final String id, final Context mContext, final SearchCallback callback) {
        String jsonstr;
        // The numeric arguments 1 and 8 are fixed, so only the id changes between calls.
        QueryPageByIdModel querypraiseModel = new QueryPageByIdModel(1, 8, new QueryPageByIdModel.QueryConditionsBean(id));

        Gson gson1 = new Gson();
        jsonstr = gson1.toJson(querypraiseModel);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_SEARCHPRAISELIST, jsonstr, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("SearchPraiseList", result+"");
                final TypeToken<ArrayList<PraiseUserInfo>> typeToken = new TypeToken<ArrayList<PraiseUserInfo>>() {};
                final Type jsonType = typeToken.getType();
                Gson gson =new Gson();
                ArrayList<PraiseUserInfo> retlist;
                // If the "result" key is missing or the body is not JSON, getKeyValue returns
                // null and fail is called instead of success.
                String value = getKeyValue(result, "result");
                if (value == null) {
                    callback.fail(result);
                    return;
                }
                retlist=gson.fromJson(value, jsonType);
                // success receives an ArrayList<PraiseUserInfo>.
                callback.success(retlist);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext, result);
                callback.fail(result);
            }
        });
    }

    /**
     * 查询评论列表
     */
    public void SearchComments(final QueryPageByIdModel querycommentModel, final Context mContext, final SearchCallback callback) {
        String jsonstr;
        Gson gson1 = new Gson();
        jsonstr = gson1.toJson(querycommentModel);

        Post post = new Post(mContext, HttpUtil.HTTP_POST_SEARCHREPLYBYID, jsonstr, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("SearchComments", result+"");

                final TypeToken<ArrayList<CommentInfo>> typeToken = new TypeToken<ArrayList<CommentInfo>>() {};
                final Type jsonType = typeToken.getType();
                Gson gson =new Gson();
                ArrayList<CommentInfo> retlist;
                String value = getKeyValue(result, "result");
                if (value == null) {
                    callback.fail(result);
                    return;
                }
                retlist=gson.fromJson(value, jsonType);
                // success receives an ArrayList<CommentInfo>; a missing "result" field goes to
                // fail, as in SearchPraiseList.
                callback.success(retlist);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext, result);
                callback.fail(result);
            }
        });
    }

    /**
     * Returns the value under key as text, or null when data is not a JSON object or the key is
     * absent; both cases throw JSONException, which is caught. JSONObject.getString turns a
     * non-string value into its JSON text. So {"result":[{"a":1}]} with key "result" yields
     * "[{"a":1}]", ready for Gson, while {"code":0} yields null.
     */
    public static String getKeyValue(String data, String key){
        JSONObject myJsonObject;
        String value = null;
        try {
            myJsonObject = new JSONObject(data);
            value = myJsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

}
