/*
 * Holds one notice, and all five fields have private setters that the class never calls. It sends
 * no BaseObservable change notices.
 */
package com.priratix.csda_as.model

import android.databinding.BaseObservable

class NoticeModel : BaseObservable() {
    var headface: String? = null
        private set
    var author: String? = null
        private set
    var title: String? = null
        private set
    var ctime: String? = null
        private set
    var schema: String? = null
        private set
}
