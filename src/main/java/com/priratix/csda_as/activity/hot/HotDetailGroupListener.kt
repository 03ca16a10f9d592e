/*
 * Returning true consumes every group click, so tapping a group never expands or collapses it.
 */
package com.priratix.csda_as.activity.hot

import android.view.View
import android.widget.ExpandableListView

class HotDetailGroupListener() : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
        return true
    }
}
