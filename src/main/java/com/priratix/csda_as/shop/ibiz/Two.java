package com.priratix.csda_as.shop.ibiz;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.shop.biz.TypeFactory;

/**
 * The recommended-goods section, shown by the shop home and the trolley.
 */
public class Two implements Visitable<TypeFactory> {
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
