package com.priratix.csda_as.activity.hot

import com.priratix.csda_as.model.CommentModel
import com.google.gson.reflect.TypeToken

/**
 * Description:评论的typeToken
 */
class HotDetailCommentListTypeToken : TypeToken<ArrayList<CommentModel>>() {
}
