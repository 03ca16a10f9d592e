/*
 * Order-detail list item whose type call passes itself to IOrderDetailTypeFactory, which returns
 * the item3_order_detail layout id.
 */
package com.priratix.csda_as.shop.ibiz;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;

/**
 * Visitor1类型类
 */

public class OrderDetailThree implements Visitable<IOrderDetailTypeFactory> {

    @Override
    public int type(IOrderDetailTypeFactory iOrderDetailTypeFactory) {
        return iOrderDetailTypeFactory.type(this);
    }
}
