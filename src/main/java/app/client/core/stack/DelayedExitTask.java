package app.client.core.stack;

import android.os.Process;

/**
 * Ends the app's process once every screen has finished.
 */
public final class DelayedExitTask implements Runnable {
    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
