/*
 * Adds profile details to UserBaseModel: location, height, weight, QR code URL, introduction,
 * email, third-party account binding and several Int flags defaulting to 0. Outside code can read
 * group but not assign it.
 */
package com.priratix.csda_as.model

import basicinfo.model.UserBaseModel

class UserModel : UserBaseModel() {
    var group: Int = 0
        private set
    var location: String? = null // 现居地
    var height: String? = null   // 身高
    var weight: String? = null
    var qrcode: String? = null      // 我的二维码URL
    var introduce: String? = null   // 个人介绍
    var had_pwd:Int = 0
    var had_email:Int = 0
    var had_mobile:Int = 0
    var email: String? = null    // 邮箱
    // 三方账号绑定关系
    var open_user:OpenUserModel? = null
    var notice_unpush = 0
    var verified:String? = null
    var need_userinfo:Int = 0
    var unpass_reason:String? = null
}
