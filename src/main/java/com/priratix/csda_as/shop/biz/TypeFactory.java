/*
 * Base factory whose view types are layout ids: a Two item maps to item2_goods_shop, which
 * ShopTAdapter then inflates directly.
 */
package com.priratix.csda_as.shop.biz;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baserecycle.biz.BaseTypeFactory;
import com.priratix.csda_as.shop.ibiz.Two;

public abstract  class TypeFactory implements BaseTypeFactory{
    protected final int TYPE_ITEM_TWO= R.layout.item2_goods_shop;

    public int type(Two two){
        return TYPE_ITEM_TWO;
    }
}
