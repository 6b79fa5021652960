/*
 * Holds one page of video list items with the total, page and num counters, and is not Parcelable.
 */
package com.pridevo.commonlib.data

import androidx.annotation.Keep

/**
 * 视频
 */
@Keep
data class VideoEntity (

        var lists       : List<VideoListEntity>? = ArrayList(),
        var total       : Int = 0,
        var page        : Int = 0,
        var num         : Int = 0

) {

        /**
         * Gives the same text the data class would generate by default.
         */
        override fun toString(): String {
                return "VideoEntity(lists=$lists, total=$total, page=$page, num=$num)"
        }
}
