package com.priratix.csda_as.oa.ibiz;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;

/**
 * The row of the user card and class-hour totals on the courses screen.
 */
public class Two implements Visitable<ITypeFactory> {

    @Override
    public int type(ITypeFactory typedFactory) {
        return typedFactory.type(this);
    }
}
