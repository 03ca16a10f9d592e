/*
 * Gives items of type One the item1_goods_shop layout id as their view type. It extends
 * TypeFactory and overrides createViewHolder to turn such ids into holders.
 */
package com.priratix.csda_as.shop.ibiz;

import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.biz.TypeFactory;
import com.priratix.csda_as.shop.viewholder.OneViewHolder;
import com.priratix.csda_as.shop.viewholder.TwoViewHolder;

/**
 * One类型的实现类
 */

public class ITypeFactory extends TypeFactory {
    private final int TYPE_ITEM_ONE = R.layout.item1_goods_shop;

    protected int type(One one) {
        return TYPE_ITEM_ONE;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View itemview) {
        BaseViewHolder baseViewHolder = null;
        switch (type) {
            case TYPE_ITEM_ONE:
                baseViewHolder = new OneViewHolder(itemview);
                break;
            // The item2_goods_shop id builds a TwoViewHolder; any id not listed returns null.
            case R.layout.item2_goods_shop:
                baseViewHolder = new TwoViewHolder(itemview);
                break;
        }
        return baseViewHolder;
    }

}
