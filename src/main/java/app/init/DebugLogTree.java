package app.init;

import u781.u783.u58f.u58f;
import u781.u783.u58f.u784;

public final class DebugLogTree extends u58f {

    public DebugLogTree(u784 config, u781.u783.u58f.u620 logStrategy) {
        super(logStrategy);
    }

    @Override
    public boolean ؠ(int priority, String tag) {
        return true;
    }
}
