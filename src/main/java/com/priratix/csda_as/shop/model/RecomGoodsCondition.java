/*
 * Adds a typeId field to the base query conditions; ShopPresenter.requestRecommendGoods wraps it
 * in BaseQueryInfo for its body.
 */
package com.priratix.csda_as.shop.model;

import com.priratix.csda_as.base.model.BaseQueryConditions;

/**
 * 推荐商品查询条件
 */

public class RecomGoodsCondition extends BaseQueryConditions {

    public RecomGoodsCondition(String typeId){
        this.typeId = typeId;
    }

    //商品分类Id
    private String typeId;
}
