/*
 * Holds the shop module's shared strings: server endpoints built by putting HttpUtil.DName in
 * front of a path, keys for intent and bundle extras, and order and goods status codes. Endpoints
 * that end in "=" or "?" are incomplete, and the caller must append the value or query itself.
 */
package com.priratix.csda_as.shop;

import com.priratix.csda_as.Tools.HttpUtil;

/**
 * @function 商城模块常量
 */
public class Const {
    public static final String SHARE_TYPE="SHARE_TYPE";
    public static final String SHARE_GOODS_LIST="SHARE_GOODS_LIST";
    public static final String SHARE_GOODS_DETAIL="SHARE_GOODS_DETAIL";

    //专区商品列表
    public static final String HTTP_GET_GOODS_LIST = HttpUtil.DName + "/csda-web/mall/commodity/buyList.spv?id=";//获取分页的商品列表
    /**
     * Ends with "id=", like the list URL above, so the caller appends the id: appending 42 gives a
     * path ending in buyListShare.spv?id=42.
     */
    public static final String HTTP_POST_GOODS_LIST_SHARE = HttpUtil.DName + "/csda-web/mall/commodity/buyListShare.spv?id=";//现金超市分页商品列表分享

    //商品分类模块（获取商品的二级分类和三级分类）
    public static final String HTTP_GET_GOODS_TYPES = HttpUtil.DName + "/csda-web/mall/app/listAllCommodityType.spv";//获取商品分类
    public static final String HTTP_POST_RECOMMEND_GOODS = HttpUtil.DName + "/csda-web/mall/app/recommandCommodityPage.spv";//首页推荐商品
    //购物车模块
    public static final String HTTP_POST_TROLLEY_LIST = HttpUtil.DName + "/csda-web/mall/app/ma/shoppingCartPage.spv";//购物车列表
    public static final String HTTP_POST_DELETE_TROLLEY_GOODS = HttpUtil.DName + "/csda-web/mall/app/ma/removeShopCartItems.spv";//删除购物车内的商品
    /**
     * Ends with a bare "?", so the caller supplies the whole query string.
     */
    public static final String HTTP_POST_MODIFY_AMOUNT = HttpUtil.DName + "/csda-web/mall/app/ma/modifyShopCartItemAmount.spv?";//修改购物车商品数量
    public static final String HTTP_POST_CLOSE_BILL = HttpUtil.DName + "/csda-web/mall/app/ma/shoppingCartSettle.spv";//购物车结算
    /**
     * Only the goods id follows "commodityId=", so any further parameter must be added after an
     * "&".
     */
    public static final String HTTP_POST_ENSURE_ORDER = HttpUtil.DName + "/csda-web/mall/app/ma/directPurchase.spv?commodityId=";//立即购买确认购买
    public static final String HTTP_GET_ORDER_DETAIL = HttpUtil.DName + "/csda-web/mall/app/ma/getShoppingOrder.spv?id=";//订单详情
    public static final String HTTP_POST_ORDER_LIST = HttpUtil.DName + "/csda-web/mall/app/ma/myShoppingOrderPage.spv";//获取订单列表
    public static final String HTTP_GET_GOODS_DETAIL = HttpUtil.DName + "/csda-web/mall/commodity/buy.spv?id=";//商品详情
    public static final String HTTP_GET_TROLLEY_GOODS_COUNT = HttpUtil.DName + "/csda-web/mall/app/ma/getMyShoppingCartItemAmount.spv";//总的宝贝数量
    public static final String HTTP_POST_REMOVE_ORDER = HttpUtil.DName + "/csda-web/mall/app/ma/thoroughDeleteShoppingOrder.spv?orderId=";//删除订单
    /**
     * These two end at the path, with no query prefix for a value to be appended to.
     */
    public static final String HTTP_POST_MODIFY_ADDRESS = HttpUtil.DName + "/csda-web/mall/app/ma/modityShoppingOrderRecepitAddress.spv";
    public static final String HTTP_POST_MODIFY_ORDER_GOODS_COUNT = HttpUtil.DName + "/csda-web/mall/app/ma/modityShoppingOrderItemAmount.spv";
    /**
     * Both expect an order id appended straight after "orderId=".
     */
    public static final String HTTP_POST_CREATED_PAY_ORDER = HttpUtil.DName + "/csda-web/mall/app/ma/toPay.spv?orderId=";
    public static final String HTTP_POST_ENSURE_RECEIVED_GOODS = HttpUtil.DName + "/csda-web/mall/app/ma/receiptConfirm.spv?orderId=";
    public static final String HTTP_POST_GOODS_DETAIL_SHARE = HttpUtil.DName + "/csda-web/mall/commodity/buyShare.spv?id=";//现金超市商品详情分享

    //订单类型
    public static final String URL = "url";
    public static final String ORDER_TYPE = "order.type";
    public static final String ORDER_STATUS = "order.status";
    /**
     * EditOrderAddressActivity reads its goods id from its extras under this key.
     */
    public static final String GOODS_ID = "goods.id";
    public static final String TYPE_OF_ENSURE_ORDER_IMMEDIATE = "type.od.ensure.order.immediate";//立即购买订单
    public static final String TYPE_OF_ENSURE_ORDER_TROLLEY = "type.od.ensure.order.trolley";//购物车内订单
    public static final String TYPE_OF_ORDER_DETAIL = "type.od.order.detail";//订单详情

    //订单状态
    public static final String TO_PAY = "TO_PAY";//待支付
    public static final String PAYED = "PAYED";//交易中
    public static final String TO_RECEIVE = "TO_RECEIVE";//待收货
    public static final String FINISHED = "FINISHED";//已完成
    public static final String CLOSE_BILL_TAG="close.bill.tag";
    public static final String DELETE_GOODS_TAG="delete.goods.tag";

    //商品状态
    public static final String NORMAL="NORMAL";//在售
    public static final String OFF_SAIL="OFF_SAIL";//已下架
    public static final String DELETE="DELETE";//已删除
    /**
     * Holds the Chinese display text for the DELETE status, kept separate from the status code
     * itself.
     */
    public static final String DELETE_VALUE="已删除";
    public static final String GOODS_STATUS="goods.status";
}
