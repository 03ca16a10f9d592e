/*
 * Pairs a title with an isSelected flag that starts as false.
 */
package com.priratix.csda_as.model

class ReportModel {
    var title: String? = null
    var isSelected:Boolean = false
}
