/*
 * Gives ShopTOne items the item1_shopping_trolley layout id as their view type. It extends
 * TypeFactory and overrides createViewHolder to build a holder from such an id.
 */
package com.priratix.csda_as.shop.ibiz;

import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.biz.TypeFactory;
import com.priratix.csda_as.shop.viewholder.ShopTOneHolder;
import com.priratix.csda_as.shop.viewholder.TwoViewHolder;

/**
 * ShopTOne类型的实现类
 */

public class IShopTTypeFactory extends TypeFactory {
    private final int TYPE_ITEM_ONE = R.layout.item1_shopping_trolley;

    public int type(ShopTOne shopTOne) {
        return TYPE_ITEM_ONE;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        BaseViewHolder baseViewHolder = null;
        switch (type) {
            case TYPE_ITEM_ONE:
                baseViewHolder = new ShopTOneHolder(itemView);
                break;
            // The item2_goods_shop layout id also yields a TwoViewHolder, though no type method
            // here returns it; other ids yield null.
            case R.layout.item2_goods_shop:
                baseViewHolder = new TwoViewHolder(itemView);
                break;
        }
        return baseViewHolder;
    }

}
