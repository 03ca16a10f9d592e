/*
 * Holds one comment and an optional nested ReplyModel.
 */
package com.priratix.csda_as.model

class CommentModel {
    var uid: String? = null
    /**
     * The setter is private, so no outside code can assign this, and the class itself never does.
     */
    var commentid: String? = null
        private set
    var headface: String? = null
    var nickname: String? = null
    var formattime: String? = null
    var createtime: String? = null
    var content: String? = null
    var parentid: String? = null
        private set
    var reply: ReplyModel? = null
}
