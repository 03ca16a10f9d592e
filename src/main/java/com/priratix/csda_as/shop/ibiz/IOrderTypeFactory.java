/*
 * Maps the three order-list item classes to the item1, item2 and item3 order_list layout ids, and
 * builds the holder for a given id. OrderOne, Two and Three each call the type overload for their
 * own class. The returned layout id is then the value createViewHolder switches on to pick
 * OrderOne, Two or ThreeHolder.
 */
package com.priratix.csda_as.shop.ibiz;

import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.biz.OrderTypeFactory;
import com.priratix.csda_as.shop.viewholder.OrderOneHolder;
import com.priratix.csda_as.shop.viewholder.OrderThreeHolder;
import com.priratix.csda_as.shop.viewholder.OrderTwoHolder;

/**
 * Visitor1类型的实现类
 */

public class IOrderTypeFactory implements OrderTypeFactory {
    private final int ORDER_TYPE_ONE = R.layout.item1_order_list;
    private final int ORDER_TYPE_TWO = R.layout.item2_order_list;
    private final int ORDER_TYPE_THREE = R.layout.item3_order_list;

    @Override
    public int type(OrderOne orderOne) {
        return ORDER_TYPE_ONE;
    }

    @Override
    public int type(OrderTwo orderTwo) {
        return ORDER_TYPE_TWO;
    }

    @Override
    public int type(OrderThree orderThree) {
        return ORDER_TYPE_THREE;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        BaseViewHolder baseViewHolder = null;
        // Case labels reuse the same constants the type overloads return; any other id leaves
        // baseViewHolder null.
        switch (type) {
            case ORDER_TYPE_ONE:
                baseViewHolder = new OrderOneHolder(itemView);
                break;
            case ORDER_TYPE_TWO:
                baseViewHolder = new OrderTwoHolder(itemView);
                break;
            case ORDER_TYPE_THREE:
                baseViewHolder = new OrderThreeHolder(itemView);
                break;
        }
        return baseViewHolder;
    }

}
