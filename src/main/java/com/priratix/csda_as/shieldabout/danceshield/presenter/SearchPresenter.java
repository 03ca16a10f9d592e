/*
 * Builds requests for the dance-shield screens and hands the parsed results to callbacks. Each
 * method creates a Post with a Gson-serialized query body, or a Get on a fixed endpoint, and
 * registers success and fail listeners on it. The result reaches the caller only through the
 * callback, not as a return value. List queries pick the "result" field out of the response with
 * CircleSearchPresenter.getKeyValue and parse it with Gson through a TypeToken. The two record
 * queries parse the whole response instead. Most failure handlers show the message as a toast
 * before calling fail.
 */
package com.priratix.csda_as.shieldabout.danceshield.presenter;

import android.content.Context;
import android.util.Log;

import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.member.bean.RecordsInfo;
import com.priratix.csda_as.shieldabout.danceshield.model.Goods_Model;
import com.priratix.csda_as.shieldabout.danceshield.model.PrizeUser;
import com.priratix.csda_as.shieldabout.danceshield.model.QueryModel;
import com.priratix.csda_as.shieldabout.danceshield.model.QueryRankModel;
import com.priratix.csda_as.shieldabout.danceshield.model.TalentRankModel;
import com.priratix.csda_as.shieldabout.danceshield.model.WudunModel;
import com.priratix.csda_as.talentcircle.presenter.CircleSearchPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

public class SearchPresenter {
    //进入舞盾查询商品列表数据
    public void SearchGoods(Context mContext, String type, SearchGoodsCallback callback) {
        QueryModel queryModel = new QueryModel(1, 20, new QueryModel.QueryConditionsBean(type));
        String json = new Gson().toJson(queryModel);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_SEARCHGOODS, json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String response) throws JSONException {
                Log.e("SearchGooos", "" + response);
                // The anonymous subclass keeps ArrayList<Goods_Model> as the runtime type, so Gson
                // builds Goods_Model elements rather than generic maps.
                TypeToken<ArrayList<Goods_Model>> typeToken = new TypeToken<ArrayList<Goods_Model>>() {
                };
                Type type = typeToken.getType();

                Gson gson = new Gson();
                // Only the "result" field of the response is parsed as the list.
                ArrayList<Goods_Model> resultBean = gson.fromJson(CircleSearchPresenter.getKeyValue(response, "result"), type);
                callback.success(resultBean);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String message) {
                // Failure shows the message as a toast before telling the caller.
                ToolsUtil.Toast(mContext, message);
                callback.fail();
            }
        });
    }


    //进入舞盾 查询舞盾值
    public void SearchWudun(Context mContext, SearchCallBack callback) {
        // The parsed WudunModel goes through the untyped SearchCallBack, so callers cast it back.
        Get get = new Get(mContext, HttpUtil.HTTP_GET_GETWUDUN, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) throws JSONException {
                Log.e("SearchWudun", "" + response);

                TypeToken<WudunModel> typeToken = new TypeToken<WudunModel>() {
                };
                Type type = typeToken.getType();

                Gson gson = new Gson();
                // Unlike the list queries, the whole response is parsed, mapping its points and
                // continuityDays fields onto WudunModel.
                WudunModel resultBean = gson.fromJson(response, type);
                callback.success(resultBean);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
                ToolsUtil.Toast(mContext, message);
                callback.fail();
            }
        });
    }

    //查询舞盾值记录
    public void SearchWudunValue(Context mContext, SearchCallBack callback) {
        // A RecordsInfo is passed through the untyped callback, which the caller must cast.
        Get get = new Get(mContext, HttpUtil.HTTP_GET_POINTS_LOG, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                RecordsInfo recordsInfo = new Gson().fromJson(response, RecordsInfo.class);
                // Gson returns null for an empty response, and then neither success nor fail is
                // called.
                if (recordsInfo != null) {
                    callback.success(recordsInfo);
                }
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
                // No toast here; the message is dropped and only fail is reported.
                callback.fail();
            }
        });
    }

    //查询舞盾排行榜
    public void SearchRankList(Context mContext, SearchRankCallBack callBack) {

        QueryRankModel model = new QueryRankModel(1, 20);
        String json = new Gson().toJson(model);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_WUDUNRANK, json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String response) throws JSONException {
                Log.e("SearchRankList", "" + response);

                TypeToken<ArrayList<TalentRankModel>> typeToken = new TypeToken<ArrayList<TalentRankModel>>() {
                };
                Type type = typeToken.getType();

                Gson gson = new Gson();
                // Parsed the same way as the goods list, with TalentRankModel elements.
                ArrayList<TalentRankModel> resultBean = gson.fromJson(CircleSearchPresenter.getKeyValue(response, "result"), type);
                callBack.success(resultBean);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String message) {
                ToolsUtil.Toast(mContext, message);
                callBack.fail();
            }
        });
    }

    //查询中奖名单
    public void SearchPrizeList(Context mContext, SearchCallBack callBack) {


        // The condition is built with null, whereas SearchGoods passes its type argument.
        QueryModel model = new QueryModel(1, 20, new QueryModel.QueryConditionsBean(null));
        String json = new Gson().toJson(model);

        Post post = new Post(mContext, HttpUtil.HTTP_POST_SEARCHPRIZELIST, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String response) throws JSONException {
                // Logs the request body sent together with the response.
                Log.e("SearchPrizeList", json + "...." + response);
                TypeToken<ArrayList<PrizeUser>> typeToken = new TypeToken<ArrayList<PrizeUser>>() {
                };
                Type type = typeToken.getType();

                Gson gson = new Gson();
                ArrayList<PrizeUser> resultBean = gson.fromJson(CircleSearchPresenter.getKeyValue(response, "result"), type);
                // Fills the display strings before handing the list over, because CustomerTextview
                // draws getCusString and getCusString2 for each entry.
                addCusString(resultBean);
                callBack.success(resultBean);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String message) {
                ToolsUtil.Toast(mContext, message);
                callBack.fail();
            }
        });
    }

    /**
     * Builds, for each entry, the two strings the prize ticker draws: a masked user label shown in
     * red and a result phrase shown in black. A null or empty list is left untouched.
     */
    public void addCusString(ArrayList<PrizeUser> resultBean) {
        if (resultBean != null && resultBean.size() > 0) {
            for (int i = 0; i < resultBean.size(); i++) {
                // Characters 7 to 10 give four digits, e.g. "12345678901" gives "8901". Names
                // shorter than 11 characters are shown as they are.
                String userName = ToolsUtil.get0String(resultBean.get(i).getUserName());
                resultBean.get(i).setCusString("尾号" + (userName.length() >= 11 ? userName.substring(7, 11) : userName) + "的用户");
                // Type "LUCK_DRAW" gets the draw wording; any other type gets the exchange
                // wording.
                if (resultBean.get(i).getPrizeType().equals("LUCK_DRAW")) {
                    resultBean.get(i).setCusString2("抽中" + ToolsUtil.get0String(resultBean.get(i).getPrizeName()) + "成功");
                } else {
                    resultBean.get(i).setCusString2("兑换" + ToolsUtil.get0String(resultBean.get(i).getPrizeName()) + "成功");
                }
            }
        }
    }

    //广告banner图
    public void requestBanner(Context context, String position, BaseCallback callBack) {
        // The position is appended as-is to the banner URL, and the raw response goes to onSuccess
        // unparsed.
        Get post = new Get(context, HttpUtil.HTTP_GET_COMMON_BANNER + position, true);
        post.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                callBack.onSuccess(response);
            }
        });
        post.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
                callBack.onFail(message);
            }
        });
    }
}
