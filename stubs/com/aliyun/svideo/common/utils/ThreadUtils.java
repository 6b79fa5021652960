package com.aliyun.svideo.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Aliyun SDK's ThreadUtils: runs a task on the main thread.
 */
public class ThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
