/*
 * Mutable holder for one ad response: a protocol type plus one ad carrying a view id and material
 * metadata, meaning display text, icon, app package and size, target URL and lists of tracking
 * URLs for download, install, activation, impression and click events.
 */
package testModel

class AdInfo {
    var protocol_type:Int=0
    var ads: AdsBean? = null
    class AdsBean {
        var view_id:String=""
        var material_meta: MaterialMetaBean? = null
        class MaterialMetaBean {
            var title:String?=null
            /**
             * Unlike the other numeric fields, at and act start at 1, while the string and list
             * fields start null until assigned.
             */
            var at:Int=1
            var act:Int=1
            var source:String?=null
            var clk:String?=null
            var at_t:String?=null
            var at_c:String?=null
            var interact_type:Int=0
            var crt_type:Int=0
            var description:String?=null
            var icon_url:String?=null
            var app_name:String?=null
            var pkg_name:String?=null
            var target_url:String?=null//交互跳转地址
            var apk_size:Int=0//应用大小
            var downstart_tracking_urls:ArrayList<String>?=null
            var downend_tracking_urls:ArrayList<String>?=null
            var installstart_tracking_urls:ArrayList<String>?=null
            var install_tracking_urls:ArrayList<String>?=null
            var act_tracking_urls:ArrayList<String>?=null
            var impression_urls:ArrayList<String>?=null//曝光监测地址
            var click_urls:ArrayList<String>?=null//点击监测地址
            var d_urls:ArrayList<String>?=null
        }

    }
}
