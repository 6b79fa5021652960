/*
 * View model that publishes course data as a LiveData result for observers, and creates its
 * CourseModel only when courseModel is first read.
 */
package app.course.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pridevo.commonlib.data.CourseEntity;

import app.ui.course.PlayListViewModel;
import app.net.Result;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CourseViewModel extends PlayListViewModel {
    public final MutableLiveData<Result<CourseEntity>> courseList = new MutableLiveData<>();

    public final Lazy courseModel = LazyKt.lazy(CourseViewModel$1.INSTANCE);
}
