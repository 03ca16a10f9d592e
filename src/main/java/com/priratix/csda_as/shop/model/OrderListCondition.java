/*
 * Adds a status field to the base query conditions; ShopPresenter.requestOrderList wraps it in
 * BaseQueryInfo and serializes it.
 */
package com.priratix.csda_as.shop.model;

import com.priratix.csda_as.base.model.BaseQueryConditions;

/**
 * 订单列表查询条件
 */

public class OrderListCondition extends BaseQueryConditions {
    //订单状态
    private String status;

    public OrderListCondition(String status) {
        this.status = status;
    }
}
