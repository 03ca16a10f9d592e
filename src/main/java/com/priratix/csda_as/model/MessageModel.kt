/*
 * Holds one message, and every field except content has a private setter that nothing here calls.
 */
package com.priratix.csda_as.model

import android.databinding.BaseObservable

/**
 * Extends BaseObservable but sends no change notices.
 */
class MessageModel : BaseObservable() {
    var fromuid: String? = null
        private set
    var headface: String? = null
        private set
    var content: String? = null
    var ctime: String? = null
        private set
    var schema: String? = null
        private set
    var cover: String? = null
        private set
    var source: String? = null
        private set
    var reply_content: String? = null
        private set
}
