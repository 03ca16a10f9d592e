/*
 * Holds eleven nullable strings and a nested GoModel in go. Every property has a private setter
 * that nothing here calls, so other Kotlin code can read the values but cannot assign them.
 */
package com.priratix.csda_as.model

class PayResultModel {
    var return_code: String? = null
        private set
    var return_msg: String? = null
        private set
    var appid: String? = null
        private set
    var mch_id: String? = null
        private set
    var nonce_str: String? = null
        private set
    var sign: String? = null
        private set
    var result_code: String? = null
        private set
    var prepay_id: String? = null
        private set
    var trade_type: String? = null
        private set
    var order_url: String? = null
        private set
    var timestamp: String? = null
        private set
    var go: GoModel? = null
        private set
}
