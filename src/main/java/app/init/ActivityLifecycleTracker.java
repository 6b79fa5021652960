/*
 * Keeps ActivityStack.activities in step with the activity lifecycle once registered with the
 * Application. Each activity is added when it is created and removed when it is destroyed, so the
 * list holds the activities that are alive. The other callbacks only check their arguments for
 * null.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.activity.stack.ActivityStack;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Every callback rejects a null activity through the Kotlin null check, which throws
        // before the list is touched.
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
        // Adding at creation means the activity is listed before it ever becomes visible.
        ActivityStack.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
        if (outState == null) {
            // A null outState is rejected in the same way.
            Intrinsics.checkNotNullParameter(outState, "outState");
            throw null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
        // An activity recreated after a configuration change is removed here, and its new instance
        // is added in onActivityCreated.
        ActivityStack.activities.remove(activity);
    }
}
