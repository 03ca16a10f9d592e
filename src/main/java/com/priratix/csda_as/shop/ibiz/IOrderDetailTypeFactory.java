/*
 * Maps each of the three order-detail item classes to a layout resource id, and turns that id back
 * into the matching view holder. An OrderDetailOne, Two or Three item calls the type overload for
 * its own class. The returned layout id serves as the list's view type. createViewHolder later
 * switches on that same id to build an OrderDetailOne, Two or ThreeHolder around the given item
 * view.
 */
package com.priratix.csda_as.shop.ibiz;

import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.biz.OrderDetailTypeFactory;
import com.priratix.csda_as.shop.viewholder.OrderDetailOneHolder;
import com.priratix.csda_as.shop.viewholder.OrderDetailThreeHolder;
import com.priratix.csda_as.shop.viewholder.OrderDetailTwoHolder;

/**
 * Visitor1类型的实现类
 */

public class IOrderDetailTypeFactory implements OrderDetailTypeFactory {
    /**
     * Each layout id doubles as the view type, so the value a type overload returns and the case
     * label that builds its holder are the same constant.
     */
    private final int ORDER_DETAIL_TYPE_ONE = R.layout.item1_order_detail;
    private final int ORDER_DETAIL_TYPE_TWO = R.layout.item2_order_detail;
    private final int ORDER_DETAIL_TYPE_THREE = R.layout.item3_order_detail;

    @Override
    public int type(OrderDetailOne orderDetailOne) {
        return ORDER_DETAIL_TYPE_ONE;
    }

    @Override
    public int type(OrderDetailTwo orderDetailTwo) {
        return ORDER_DETAIL_TYPE_TWO;
    }

    @Override
    public int type(OrderDetailThree orderDetailThree) {
        return ORDER_DETAIL_TYPE_THREE;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        BaseViewHolder baseViewHolder = null;
        // A type other than these three ids matches no case and returns null.
        switch (type) {
            case ORDER_DETAIL_TYPE_ONE:
                baseViewHolder = new OrderDetailOneHolder(itemView);
                break;
            case ORDER_DETAIL_TYPE_TWO:
                baseViewHolder = new OrderDetailTwoHolder(itemView);
                break;
            case ORDER_DETAIL_TYPE_THREE:
                baseViewHolder = new OrderDetailThreeHolder(itemView);
                break;
        }
        return baseViewHolder;
    }

}
