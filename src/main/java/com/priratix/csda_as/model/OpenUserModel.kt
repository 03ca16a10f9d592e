/*
 * Holds five Int fields plus the qq_nick and wx_nick strings.
 */
package com.priratix.csda_as.model

class OpenUserModel {
    var mobile: Int = 0
    var email: Int = 0
    var weibo: Int = 0
    var qq: Int = 0
    var qq_nick: String? = null
    var wx: Int = 0
    var wx_nick: String? = null
}
