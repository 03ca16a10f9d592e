/*
 * Sends the shop's network requests and relays their outcome to a caller-supplied BaseCallback.
 * Each method builds one Get or Post for a URL from Const or HttpUtil, sometimes with an id
 * appended or a Gson-serialized query body. It then registers a success listener that passes the
 * response text unchanged to callback.onSuccess, and a failure listener that passes the error
 * string to callback.onFail. The class keeps no state, so its methods can be called in any order
 * and any number of times. Parsing the response is left to the callback.
 */
package com.priratix.csda_as.shop.presenter;

import android.content.Context;

import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.base.model.BaseQueryConditions;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.shop.Const;
import com.priratix.csda_as.shop.model.ModifyGoodsCountModel;
import com.priratix.csda_as.shop.model.OrderListCondition;
import com.priratix.csda_as.shop.model.RecomGoodsCondition;
import com.priratix.csda_as.shop.model.TrolleyQueryCondition;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * 功能：商城网络请求处理
 */

public class ShopPresenter {

    /**
     * 获取商品分类
     *
     * @param context
     * @param callback
     */
    public void requestGoodsTypes(Context context, final BaseCallback callback) {
        // Fixed URL with no parameters; the last argument is false here, while requestGetOrder and
        // requestTrolleyGoodsCount pass true.
        Get get = new Get(context, Const.HTTP_GET_GOODS_TYPES, false);
        // Both listeners only forward: the raw response text or error string reaches the callback
        // with no parsing or checking in between.
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 获取推荐商品
     *
     * @param context
     * @param callback
     */
    public void requestRecommendGoods(Context context, String typeId, final BaseCallback callback) {
        // The page argument is always 1 and the second value always 6. Gson serializes the whole
        // BaseQueryInfo, so the nested condition's typeId field becomes part of the JSON body.
        BaseQueryInfo info = new BaseQueryInfo(1, 6, new RecomGoodsCondition(typeId));
        String params = new Gson().toJson(info);
        // The last argument is 1 here, whereas every other Post in this class passes 3.
        Post post = new Post(context, Const.HTTP_POST_RECOMMEND_GOODS, params, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 获取购物车列表
     *
     * @param context
     */
    public void requestTrolleyList(Context context, int cuurentPage, String goodsName, final BaseCallback callback) {
        // Caller-supplied page with 10 as the second value; for example, page 2 and goodsName
        // "milk" produce a body whose condition carries commodityName "milk".
        BaseQueryInfo info = new BaseQueryInfo(cuurentPage, 10, new TrolleyQueryCondition(goodsName));
        String params = new Gson().toJson(info);
        Post post = new Post(context, Const.HTTP_POST_TROLLEY_LIST, params, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }


    /**
     * 修改购物车商品数量
     */
    public void requestModifyAmount(Context context, String id, final BaseCallback callback) {
        // The id is concatenated straight onto the URL with an empty body, so it must already be
        // in the form the URL expects.
        Post post = new Post(context, Const.HTTP_POST_MODIFY_AMOUNT + id, "", 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 加入、去除购物车
     */
    public void handleTrolleyGoods(Context context, final String url, String json, final BaseCallback callback) {
        // The caller picks the URL and supplies the JSON body already serialized, so this one
        // method serves any trolley endpoint that takes a JSON body and reports back through the
        // same callback pair.
        Post post = new Post(context, url, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }


    /**
     * 请求收货地址列表
     *
     * @param context
     * @param callback
     */
    public void requestReceiverAddress(Context context, final BaseCallback callback) {
        // Asks for page 1 with 20 as the second value and an empty BaseQueryConditions, so no
        // filter field is added. This URL comes from HttpUtil rather than Const.
        BaseQueryInfo info = new BaseQueryInfo(1, 20, new BaseQueryConditions());
        String params = new Gson().toJson(info);
        Post post = new Post(context, HttpUtil.HTTP_POST_GET_ADDRESS, params, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 确认订单
     *
     * @param context
     */
    public void requestEnsureOrder(Context context, String idsStr, final BaseCallback callback) {
        // idsStr is appended to the URL verbatim, so any joining of several ids has to be done by
        // the caller before this call.
        Post post = new Post(context, Const.HTTP_POST_ENSURE_ORDER + idsStr, "", 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 查询订单详情
     *
     * @param context
     * @param id
     * @param callback
     */
    public void requestGetOrder(Context context, String id, final BaseCallback callback) {
        // The order id is appended to the GET URL; the last argument is true, as in
        // requestTrolleyGoodsCount.
        Get get = new Get(context, Const.HTTP_GET_ORDER_DETAIL + id, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 查询订单列表
     *
     * @param context
     */
    public void requestOrderList(Context context, int currentPage, String status, final BaseCallback callback) {
        // The page comes from the caller with 20 as the second value; the status string is wrapped
        // in OrderListCondition and serialized as its status field.
        BaseQueryInfo info = new BaseQueryInfo(currentPage, 20, new OrderListCondition(status));
        String params = new Gson().toJson(info);
        Post post = new Post(context, Const.HTTP_POST_ORDER_LIST, params, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 获取消费者购物车商品总数
     *
     * @param context
     */
    public void requestTrolleyGoodsCount(Context context, final BaseCallback callback) {
        // Fixed URL with no id or body; the success text is forwarded unchanged, so reading the
        // count out of it is up to the callback.
        Get get = new Get(context, Const.HTTP_GET_TROLLEY_GOODS_COUNT, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 订单移至垃圾桶
     *
     * @param id
     * @param callback
     */
    public void removeOrder2Dustbin(Context context, String id, final BaseCallback callback) {
        // Id appended to the URL with an empty body, the same pattern as requestEnsureOrder,
        // createdPayOrder and ensureReceivedGoods.
        Post post = new Post(context, Const.HTTP_POST_REMOVE_ORDER + id, "", 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 修改收货地址
     *
     * @param params
     * @param callback
     */
    public void modifyAddress(Context context, String params, final BaseCallback callback) {
        // params must already be a JSON string; it is sent as the body unchanged, unlike
        // modifyOrderGoodsCount, which builds its own body.
        Post post = new Post(context, Const.HTTP_POST_MODIFY_ADDRESS, params, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }


    /**
     * 修改订单商品数量
     *
     * @param goodsId
     * @param count
     * @param callback
     */
    public void modifyOrderGoodsCount(Context context, String goodsId, int count, final BaseCallback callback) {
        // Gson writes the model's private fields by name, so goodsId "a1" with count 3 becomes the
        // body {"id":"a1","account":3}.
        ModifyGoodsCountModel model = new ModifyGoodsCountModel(goodsId, count);
        String params = new Gson().toJson(model);
        Post post = new Post(context, Const.HTTP_POST_MODIFY_ORDER_GOODS_COUNT, params, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }


    /**
     * 生成支付订单
     *
     * @param context
     * @param id
     * @param callback
     */
    public void createdPayOrder(Context context, String id, final BaseCallback callback) {
        // The id is appended to the URL and the body is empty; the callback gets whatever text the
        // server returns.
        Post post = new Post(context, Const.HTTP_POST_CREATED_PAY_ORDER + id, "", 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }


    /**
     * 确认收货
     *
     * @param context
     * @param id
     * @param callback
     */
    public void ensureReceivedGoods(Context context, String id, final BaseCallback callback) {
        // Same pattern as createdPayOrder: id appended to the URL, empty body, last argument 3.
        Post post = new Post(context, Const.HTTP_POST_ENSURE_RECEIVED_GOODS + id, "", 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String text) throws JSONException {
                callback.onSuccess(text);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                callback.onFail(error);
            }
        });
    }
}
