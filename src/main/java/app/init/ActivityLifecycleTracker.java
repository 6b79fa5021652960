package app.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.activity.stack.ActivityStack;

import u787.u78f.u780.u786_2;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity == null) {
            u786_2.ރ("activity");
            throw null;
        }
        ActivityStack.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            u786_2.ރ("activity");
            throw null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            u786_2.ރ("activity");
            throw null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            u786_2.ރ("activity");
            throw null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            u786_2.ރ("activity");
            throw null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity == null) {
            u786_2.ރ("activity");
            throw null;
        }
        if (outState == null) {
            u786_2.ރ("outState");
            throw null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            u786_2.ރ("activity");
            throw null;
        }
        ActivityStack.activities.remove(activity);
    }
}
