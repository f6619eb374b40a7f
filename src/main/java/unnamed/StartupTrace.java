package unnamed;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

/** Times the steps of a start (e.g. "MiniAppStartTime"): each mark is logged with the time since the first. */
public final class StartupTrace {
    private static final Map<String, Long> STARTS = new HashMap<>();

    private StartupTrace() {
    }

    public static synchronized void mark(String tag, String step) {
        long now = System.currentTimeMillis();
        Long start = STARTS.get(tag);
        if (start == null) {
            STARTS.put(tag, now);
            start = now;
        }
        L.i(tag, step + " +" + (now - start) + "ms");
    }

    public static synchronized void end(String tag) {
        Long start = STARTS.remove(tag);
        if (start != null) {
            L.i(tag, "end +" + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
