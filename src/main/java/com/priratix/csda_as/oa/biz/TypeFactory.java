/*
 * Adds to BaseTypeFactory one type method per section model, One, Two and Three, each returning an
 * int view type.
 */
package com.priratix.csda_as.oa.biz;

import com.priratix.csda_as.base.baserecycle.biz.BaseTypeFactory;
import com.priratix.csda_as.oa.ibiz.One;
import com.priratix.csda_as.oa.ibiz.Three;
import com.priratix.csda_as.oa.ibiz.Two;

public interface TypeFactory extends BaseTypeFactory {
    int type(One one);

    int type(Two two);

    int type(Three three);
}
