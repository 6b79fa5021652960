package com.pridevo.haoshi.wxapi

import androidx.annotation.Keep
import common.util.text.ObjectFormatter

@Keep
data class WXUserInfo(
    var openid: String?= "",
    var nickname: String?= "",
    var sex: Int?= 1,
    var province: String?= "",
    var city: String?= "",
    var country: String?= "",
    var headimgurl: String?= "",
    var unionid: String?= "",
) {
    override fun toString(): String = ObjectFormatter.format(this)
}
