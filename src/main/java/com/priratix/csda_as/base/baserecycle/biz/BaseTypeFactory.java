/*
 * Builds a BaseViewHolder for an item type code and an item view that has already been inflated.
 */
package com.priratix.csda_as.base.baserecycle.biz;

import android.view.View;

import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;

public interface BaseTypeFactory {
    BaseViewHolder createViewHolder(int type, View itemView);
}
