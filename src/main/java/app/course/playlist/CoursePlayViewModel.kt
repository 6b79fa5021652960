/*
 * Exposes two course-playback requests through launchVmRequest, and each request gets its own
 * LiveData. Each request posts Loading first, then a Success, Empty or Error state. The API client
 * is created on the first request.
 */
package app.course.playlist

import androidx.lifecycle.MutableLiveData
import app.net.ApiServiceFactory
import app.net.Result
import app.net.launchVmRequest
import app.ui.course.PlayListViewModel
import com.pridevo.commonlib.data.PlayAddressEntity
import com.pridevo.commonlib.data.VideoEntity

class CoursePlayViewModel:PlayListViewModel(){
    private val api by lazy { ApiServiceFactory.create() }
    @JvmField val videoLiveData = MutableLiveData<Result<VideoEntity>>()

    @JvmField val playAddressLiveData = MutableLiveData<Result<PlayAddressEntity>>()

    /**
     * position is passed as the extra, so a successful response with data arrives as
     * SuccessWithParam carrying that position back.
     */
    fun getPlayAddress(videoId:String,courseId:String,position:Int){
        launchVmRequest(
            request = {
                api.getPlayAddress(videoId,courseId)
            },
            liveData = playAddressLiveData,
            extra = position
        )
    }

    fun loadVideoList(courseId: String?){
        launchVmRequest(
            request = {
                api.getVideoLists(courseId)
            },
            liveData = videoLiveData
        )
    }
}
