/*
 * ShopPresenter.modifyOrderGoodsCount serializes this with Gson, so id and account become the JSON
 * keys.
 */
package com.priratix.csda_as.shop.model;

public class ModifyGoodsCountModel {

    /**
     * id : 订单商品Id
     * account : 商品数量
     */

    public ModifyGoodsCountModel(String id, int account) {
        this.id = id;
        this.account = account;
    }

    private String id;
    private int account;


}
