package com.priratix.csda_as.model

/**
 * Title-bar settings a web page sends through the webview_set bridge: the title, whether the
 * more-menu offers share and collect, and what a share sends.
 */
class ToolModel {
    var title: String = ""
    var share: Int = 0
    var collect: Int = 0
    @get:JvmName("getIs_collect")
    var is_collect: Int = 0
    var share_title: String = ""
    var share_desc: String = ""
    var share_img: String = ""
    var share_url: String = ""
}
