package com.aliyun.vodplayerview.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

/**
 * Stand-in for the Aliyun player-view module's BrightnessDialog: only its reading of an
 * activity's brightness, on a 0-255 scale.
 */
public class BrightnessDialog {
    /**
     * The window's own brightness when it sets one, else the system brightness.
     */
    public static int getActivityBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return (int) (brightness * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
