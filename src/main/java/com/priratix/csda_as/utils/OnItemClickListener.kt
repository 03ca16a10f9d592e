/*
 * A callback for a click on a list item that passes the item's position, model and view.
 */
package com.priratix.csda_as.utils

import android.view.View

interface OnItemClickListener<in T> {
    fun onItemClick(position: Int, model: T, view: View?)
}
