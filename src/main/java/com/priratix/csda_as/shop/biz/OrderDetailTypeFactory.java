/*
 * Adds one view-type method per order-detail item class to the base factory, and overload
 * resolution picks it from the argument's static type.
 */
package com.priratix.csda_as.shop.biz;

import com.priratix.csda_as.base.baserecycle.biz.BaseTypeFactory;
import com.priratix.csda_as.shop.ibiz.OrderDetailOne;
import com.priratix.csda_as.shop.ibiz.OrderDetailThree;
import com.priratix.csda_as.shop.ibiz.OrderDetailTwo;

public interface OrderDetailTypeFactory extends BaseTypeFactory {
   int type(OrderDetailOne one);
   int type(OrderDetailTwo two);
   int type(OrderDetailThree three);
}
