/*
 * Holds a reply's uid, nickname and content, and CommentModel nests one in its reply field.
 */
package com.priratix.csda_as.model

class ReplyModel {
    var uid: String? = null
    var nickname: String? = null
    var content: String? = null
}
