package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/** Makes handlers on threads of their own. */
public final class TaskBuilder {
    /** Starts a looper thread with the given name and returns a handler on it. */
    public static Handler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
