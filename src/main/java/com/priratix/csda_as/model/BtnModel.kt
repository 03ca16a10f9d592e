package com.priratix.csda_as.model

/**
 * Holds four nullable strings, and nothing here reads or checks them.
 */
class BtnModel {
    var txt: String? = null
    var b_c: String? = null
    var t_c: String? = null
    var schema: String? = null
}
