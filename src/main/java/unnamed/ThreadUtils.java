package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The mini-app framework's one background worker. */
public final class ThreadUtils {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
