package com.priratix.csda_as.oa.ibiz;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;

/**
 * The row of org notices on the courses screen.
 */
public class One implements Visitable<ITypeFactory> {

    @Override
    public int type(ITypeFactory typedFactory) {
        return typedFactory.type(this);
    }
}
