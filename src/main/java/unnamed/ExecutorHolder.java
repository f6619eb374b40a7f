package unnamed;

import java.util.concurrent.Executor;

/**
 * The app's background executor (ThreadPoolManager's).
 */
public class ExecutorHolder {
    public static Executor getExecutor() {
        return ThreadPoolManager.getInstance().getExecutor();
    }
}
