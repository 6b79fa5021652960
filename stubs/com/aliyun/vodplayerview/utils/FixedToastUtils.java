package com.aliyun.vodplayerview.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Aliyun player-view module's FixedToastUtils: shows a short toast.
 */
public class FixedToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
