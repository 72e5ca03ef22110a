package coroutines;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.channels.AbstractChannelKt;
import kotlinx.coroutines.internal.Symbol;

/**
 * The channel's marker for "nothing to take" and its debug address, as the channel nodes name them,
 * handed on to kotlinx.coroutines.
 */
public final class SuspendState {
    private SuspendState() {
    }

    /** The very marker that the channel's poll returns; nothing was taken. */
    public static final Symbol POLL_FAILED = AbstractChannelKt.POLL_FAILED;

    public static String hexAddress(Object obj) {
        return DebugStringsKt.getHexAddress(obj);
    }
}
