package com.pridevo.haoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridevo.haoshi.ui.SplashActivity;
import com.pridevo.haoshi.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts from its launcher: Splash, then Login after a second when no token is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensSplashThenLoginWithoutToken() {
        Device device = new Device();
        assertTrue(device.launch() instanceof SplashActivity);
        device.run(900);
        assertTrue(device.top() instanceof SplashActivity);
        device.run(200);
        assertTrue(device.top() instanceof LoginActivity);
        assertEquals(1, device.stack.size());
    }
}
