/*
 * Maps each of the item classes One, Two and Three to one of three layout resource ids, and each
 * id then also serves as the list view type. Items ask the factory for their type by passing
 * themselves, so overload resolution picks the matching id. createViewHolder reverses that
 * mapping, so it must receive an id returned by one of the type methods.
 */
package com.priratix.csda_as.oa.ibiz;

import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.oa.biz.TypeFactory;
import com.priratix.csda_as.oa.viewholder.OneHolder;
import com.priratix.csda_as.oa.viewholder.ThreeHolder;
import com.priratix.csda_as.oa.viewholder.TwoHolder;

public class ITypeFactory implements TypeFactory {

    private final int TYPE_RESOURCE_ONE = R.layout.activity_layout_education_item1;

    private final int TYPE_RESOURCE_TWO = R.layout.activity_layout_education_item2;

    private final int TYPE_RESOURCE_THREE = R.layout.activity_layout_education_item3;

    @Override
    public int type(One one) {
        return TYPE_RESOURCE_ONE;
    }

    @Override
    public int type(Two one) {
        return TYPE_RESOURCE_TWO;
    }

    @Override
    public int type(Three one) {
        return TYPE_RESOURCE_THREE;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {

        // Any id other than the three layouts falls through every comparison and yields null
        // instead of a holder.
        return TYPE_RESOURCE_ONE == type ? new OneHolder(itemView) : TYPE_RESOURCE_TWO == type? new TwoHolder(itemView)
                : TYPE_RESOURCE_THREE == type ? new ThreeHolder(itemView) : null;
    }


}
