/*
 * Adds a commodityName field to the base query conditions; ShopPresenter.requestTrolleyList fills
 * it from its goodsName argument.
 */
package com.priratix.csda_as.shop.model;

import com.priratix.csda_as.base.model.BaseQueryConditions;

/**
 * 购物车查询条件
 */

public class TrolleyQueryCondition extends BaseQueryConditions{

    //商品名称
    private String commodityName;

    public TrolleyQueryCondition(String commodityName){
        this.commodityName = commodityName;
    }
}
