/*
 * Singleton no-argument function that returns a fresh CourseModel on each invoke; CourseViewModel
 * hands it to lazy so the model is built on first access.
 */
package app.course.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CourseViewModel$1 extends Lambda<CourseModel> implements Function0<CourseModel> {
    public static final CourseViewModel$1 INSTANCE = new CourseViewModel$1();


    public CourseViewModel$1() {
        super(0);
    }


    @Override
    public final CourseModel invoke() {
        return new CourseModel();
    }
}
