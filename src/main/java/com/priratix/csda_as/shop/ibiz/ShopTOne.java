/*
 * Trolley list item; its type call hands itself to IShopTTypeFactory, getting the
 * item1_shopping_trolley layout id.
 */
package com.priratix.csda_as.shop.ibiz;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;

/**
 * ShopTOne类型类
 */

public class ShopTOne implements Visitable<IShopTTypeFactory> {

    @Override
    public int type(IShopTTypeFactory iShopTTypeFactory) {
        return iShopTTypeFactory.type(this);
    }
}
