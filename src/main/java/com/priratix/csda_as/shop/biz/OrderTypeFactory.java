/*
 * Adds one view-type method per order item class to the base factory, and overload resolution
 * picks it from the argument's type.
 */
package com.priratix.csda_as.shop.biz;

import com.priratix.csda_as.base.baserecycle.biz.BaseTypeFactory;
import com.priratix.csda_as.shop.ibiz.OrderOne;
import com.priratix.csda_as.shop.ibiz.OrderThree;
import com.priratix.csda_as.shop.ibiz.OrderTwo;

public interface OrderTypeFactory extends BaseTypeFactory {
         int type(OrderOne one);
         int type(OrderTwo two);
         int type(OrderThree three);
}
