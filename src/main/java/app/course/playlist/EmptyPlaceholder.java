/*
 * Declares an empty final class with no fields or methods.
 */
package app.course.playlist;

public final class EmptyPlaceholder {
}
