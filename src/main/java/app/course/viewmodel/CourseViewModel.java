package app.course.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pridevo.commonlib.data.CourseEntity;

import app.ui.course.PlayListViewModel;
import app.net.Result;
import com.pridevo.haoshi.utils.ToastHelper;

import kotlin.Lazy;

public final class CourseViewModel extends PlayListViewModel {
    public final MutableLiveData<Result<CourseEntity>> courseList = new MutableLiveData<>();

    /**
     * The CourseModel comes from CourseViewModel$1 through the helper's lazy wrapper.
     */
    public final Lazy courseModel = kotlin.LazyKt.lazy(CourseViewModel$1.INSTANCE);
}
