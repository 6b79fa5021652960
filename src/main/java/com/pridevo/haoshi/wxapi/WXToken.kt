/*
 * Mutable holder for token fields, whose nullable properties default to empty text or zero when
 * not supplied.
 */
package com.pridevo.haoshi.wxapi

import androidx.annotation.Keep
import com.pridevo.haoshi.utils.toJson

@Keep
data class WXToken(
    var access_token: String?= "",
    var expires_in: Int?= 0,
    var refresh_token: String?= "",
    var openid: String?= "",
    var scope: String?= "",
    var unionid: String?= ""
) {
    override fun toString(): String = toJson(this)
}
