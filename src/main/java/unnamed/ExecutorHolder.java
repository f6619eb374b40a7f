package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The app's background executor (ThreadPoolManager's).
 */
public class ExecutorHolder {
    public static Executor getExecutor() {
        return ThreadPoolManager.getInstance().getExecutor();
    }

    public static Executor background() {
        return getExecutor();
    }

    /** A new executor: each command runs on a thread of its own. */
    public static Executor newExecutor() {
        return command -> new Thread(command).start();
    }

    /** Runs each command on the main thread, posted to its looper. */
    public static Executor mainThread() {
        return command -> new Handler(Looper.getMainLooper()).post(command);
    }
}
