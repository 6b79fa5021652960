/*
 * Keeps a shared static stack of activities so finishAll can close each one and then empty the
 * stack.
 */
package app.activity.stack;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
    public static final ActivityStack INSTANCE = null;

    public static final void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared only after the loop, since removing entries while iterating the stack would
        // throw ConcurrentModificationException.
        activities.clear();
    }

    public ActivityStack() {
    }
    public static final Stack<Activity> activities = new Stack<>();
}
