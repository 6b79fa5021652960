package com.aliyun.vodplayerview.utils;

import android.content.Context;

/**
 * Stand-in for the Aliyun player-view module's ScreenUtils: the display width in pixels.
 */
public class ScreenUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
