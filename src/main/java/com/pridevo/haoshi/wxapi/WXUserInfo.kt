/*
 * Mutable holder for user profile fields; every property is nullable, with sex defaulting to 1 and
 * the rest to empty text.
 */
package com.pridevo.haoshi.wxapi

import androidx.annotation.Keep
import com.pridevo.haoshi.utils.toJson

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
    /**
     * Replaces the data-class default string form with the toJson rendering.
     */
    override fun toString(): String = toJson(this)
}
