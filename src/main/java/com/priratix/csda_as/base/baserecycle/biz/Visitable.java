/*
 * Implemented by list items to return their view type code when given a factory of type T.
 */
package com.priratix.csda_as.base.baserecycle.biz;

public interface Visitable<T extends BaseTypeFactory> {
    int type(T typeFactory);
}
