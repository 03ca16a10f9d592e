/*
 * Data-less list item whose view type comes from the factory's Three overload.
 */
package com.priratix.csda_as.oa.ibiz;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;

public class Three implements Visitable<ITypeFactory> {


    @Override
    public int type(ITypeFactory typedFactory) {
        return typedFactory.type(this);
    }
}
