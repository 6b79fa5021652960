/*
 * Wraps one course-list request as a Function1 over a Continuation so coroutine code can run it as
 * a suspend block. invoke builds a new API service on every call and passes the continuation
 * straight to getCourseLists, returning that call's result or its suspension marker.
 */
package app.client.core.ui.main;

import com.pridevo.commonlib.data.CourseEntity;
import com.pridevo.haoshi.base.BaseEntity;

import app.course.viewmodel.CourseViewModel;
import app.net.ApiServiceFactory;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The suspend request block that MainActivity hands to launchVmRequest: loads the course list.
 */
public final class LoadCourseListBlock implements Function1<Continuation<? super BaseEntity<CourseEntity>>, Object> {
    public final CourseViewModel viewModel;

    public LoadCourseListBlock(CourseViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Continuation<? super BaseEntity<CourseEntity>> continuation) {
        return ApiServiceFactory.create().getCourseLists(continuation);
    }
}
