package com.priratix.csda_as.shop.ibiz;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;

/**
 * The goods-category section of the shop home.
 */
public class One implements Visitable<ITypeFactory> {
    @Override
    public int type(ITypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
