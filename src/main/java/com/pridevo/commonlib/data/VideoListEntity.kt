package com.pridevo.commonlib.data

import androidx.annotation.Keep

/**
 * 视频或章节: a chapter carries its videos in lists
 */
@Keep
data class VideoListEntity (

        var id          : String? = "",
        var title       : String? = "",
        var code        : String? = "",
        var duration    : Int = 0,
        var no          : Int = 0,
        var play_status : String? = "",
        var course_id   : String? = "",
        var lists       : List<VideoListEntity>? = ArrayList(),
        var isExpanded  : Boolean = false,
        var isCheckedState : Boolean = false

)
