/*
 * View model that publishes the user's profile and a token string as LiveData results for
 * observers, and creates its UserModel only when userModel is first read.
 */
package app.user.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pridevo.commonlib.data.UserEntity;

import app.ui.course.PlayListViewModel;
import app.net.Result;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UserViewModel extends PlayListViewModel {
    public final MutableLiveData<Result<UserEntity>> userInfo = new MutableLiveData<>();
    public final MutableLiveData<Result<String>> tokenData = new MutableLiveData<>();

    public final Lazy userModel = LazyKt.lazy(UserViewModel$1.INSTANCE);
}
