/*
 * Empty model object that CourseViewModel creates lazily through CourseViewModel$1.
 */
package app.course.viewmodel;

public final class CourseModel {
}
