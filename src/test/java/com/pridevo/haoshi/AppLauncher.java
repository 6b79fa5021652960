package com.pridevo.haoshi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.ApiStandInServer;

/**
 * The README's start command, not a test: starts the stand-in API server, points the
 * app at it, launches the app from its launcher as a device would and, for each screen that comes
 * to the front, prints the activity's name and visible texts and writes target/screens/N-Name.png.
 * Ends by itself after a few seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void run() throws Exception {
        ApiStandInServer server = Session.serve();
        File dir = new File("target/screens");
        Device device = new Device();
        device.launch();
        Activity shown = null;
        int count = 0;
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            Activity front = device.top();
            if (front != null && front != shown) {
                shown = front;
                device.run(300);
                String name = front.getClass().getSimpleName();
                System.out.println("== " + name);
                for (String text : Device.visibleTexts(front.getWindow().getDecorView())) {
                    System.out.println("   " + text);
                }
                System.out.println("   screen: " + Device.screenshot(front, dir, (++count) + "-" + name));
            }
            Thread.sleep(20);
            device.run(20);
        }
        server.stop();
    }
}
