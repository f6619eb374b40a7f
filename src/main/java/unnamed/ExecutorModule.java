package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor that ExecutorFactory provides: one background thread, a new one per call.
 */
public final class ExecutorModule {
    public static Executor executor() {
        return Executors.newSingleThreadExecutor();
    }
}
