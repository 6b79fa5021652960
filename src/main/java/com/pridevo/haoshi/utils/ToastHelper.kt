@file:JvmName("ToastHelper")

package com.pridevo.haoshi.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.course.download.PlayAddressCallback
import app.course.download.PlayAuthCallback
import app.glide.request.ImageRequestManager
import app.net.ApiServiceFactory
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV

/**
 * The app's small helpers: toasts, logging, JSON, storage paths, the stored token, Glide and the
 * play-auth request that the download queue and the player share.
 */
fun Context.toast(msg: String?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(msg: String?) {
    requireContext().toast(msg)
}

@JvmOverloads
fun logd(msg: String?, tag: String = "haoshi") {
    Logger.t(tag).d(msg ?: "null")
}

@JvmOverloads
fun loge(msg: String?, tag: String = "haoshi") {
    Logger.t(tag).e(msg ?: "null")
}

fun toJson(any: Any?): String = Gson().toJson(any)

/**
 * Where Common.copyAssetsToSD("encrypt", "aliyun") puts the download service's file.
 */
fun getSdPath(context: Context): String =
    "${context.getExternalFilesDir(null)?.absolutePath}/aliyun/encryptedApp.dat"

fun Context.getAuthToken(): String = MMKV.mmkvWithID("token").decodeString("token", "") ?: ""

fun imageLoader(activity: FragmentActivity): ImageRequestManager =
    Glide.with(activity) as ImageRequestManager

fun getPlayAuth(vid: String?, courseId: String?, callback: PlayAuthCallback) {
    ApiServiceFactory.create().getPlayAddressCall(vid, courseId).enqueue(PlayAddressCallback(callback, vid))
}
