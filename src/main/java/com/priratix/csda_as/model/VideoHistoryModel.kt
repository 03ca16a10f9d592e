/*
 * Plain mutable holder for one video history entry. current is a Long, while total and percent are
 * kept as Strings.
 */
package com.priratix.csda_as.model

class VideoHistoryModel {
    var module :String? = ""
    var current : Long? = 0L
    var total : String? = ""
    var percent : String? = ""
    var title : String? = null
    var videoId:String? = ""
    var cover: String? = null
    var id:String? = ""
    var uid:Int? = 0
    var _id:Int = 0
}
