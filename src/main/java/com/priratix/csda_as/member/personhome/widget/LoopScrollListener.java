/*
 * Declares one callback that receives the current index when an item is selected.
 */
package com.priratix.csda_as.member.personhome.widget;

public interface LoopScrollListener {
    void onItemSelect(int current);
}
