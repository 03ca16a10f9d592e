/*
 * Order list item; its type call hands itself to IOrderTypeFactory, getting the item1_order_list
 * layout id.
 */
package com.priratix.csda_as.shop.ibiz;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;

/**
 * Visitor1类型类
 */

public class OrderOne implements Visitable<IOrderTypeFactory> {

    @Override
    public int type(IOrderTypeFactory iOrderTypeFactory) {
        return iOrderTypeFactory.type(this);
    }
}
