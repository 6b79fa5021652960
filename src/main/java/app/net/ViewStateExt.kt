package app.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevo.haoshi.base.BaseEntity
import kotlinx.coroutines.launch

/**
 * Posts Loading, runs [request] and maps its response code to a view state:
 * 1 is success, 100 is empty, anything else or a thrown error is an Error state.
 */
fun <T> ViewModel.launchVmRequest(
    request: suspend () -> BaseEntity<T>,
    liveData: MutableLiveData<Result<T>>,
    extra: Any? = null
) {
    // viewModelScope runs on the main thread, which setting value requires, and cancels the
    // request when the ViewModel is cleared.
    viewModelScope.launch {
        val response = try {
            liveData.value = Result.Loading.INSTANCE as Result<T>
            request()
        } catch (e: Throwable) {
            liveData.value = Result.Error(ApiException(e)) as Result<T>
            return@launch
        }

        val code = response.code
        val data = response.data
        when(code.toInt()){
            1 ->{
                liveData.value = when {
                    // Code 1 with no data still counts as success and carries the server message
                    // instead of a value.
                    data==null->Result.SuccessWithMessage(response.errorMsg) as Result<T>
                    extra != null -> Result.SuccessWithParam(data,extra)
                    else -> Result.Success(data)
                }
            }
            100 ->{
                liveData.value = Result.Empty.INSTANCE as Result<T>
            }
            else ->{
                liveData.value = Result.Error(ApiException(response.errorMsg)) as Result<T>
            }
        }
    }
}
