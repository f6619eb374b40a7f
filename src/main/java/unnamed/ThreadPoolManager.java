package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background executor: the one AppInitializer installs, or a small pool until then.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private Executor executor;

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setExecutor(Executor executor) {
        if (executor != null) {
            this.executor = executor;
        }
    }

    public synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
