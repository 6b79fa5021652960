/*
 * Logger adapter that accepts every log call, whatever its priority or tag, and formats its output
 * with logStrategy.
 */
package app.init;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

public final class DebugLogTree extends AndroidLogAdapter {

    public DebugLogTree(FormatStrategy config, FormatStrategy logStrategy) {
        super(logStrategy);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }
}
