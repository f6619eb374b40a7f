/*
 * Keeps lazily created scheduler singletons and a table of named loopers. Each getter uses
 * double-checked locking on a volatile field and locks on the implementation class, so the first
 * caller creates the instance and later callers reuse it. getMainLooper and getExecutor reach into
 * the handler and computation schedulers and create them if needed. Named loopers live in a
 * concurrent map, and the first looper registered for a name is the one kept.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.asynclib.schedulers.Scheduler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;

public final class Schedulers2 {

    public static volatile Scheduler cachedScheduler;
    public static volatile Scheduler handlerScheduler;
    public static volatile Scheduler newThreadScheduler;
    public static volatile Scheduler singleScheduler;

    /**
     * Keyed by name; putIfAbsent in createLooper makes the first stored looper for a name win.
     */
    public static ConcurrentMap<String, Looper> loopers = new ConcurrentHashMap<>();

    public static Scheduler getHandlerScheduler() {
        if (handlerScheduler == null) {
            synchronized (HandlerScheduler.class) {
                if (handlerScheduler == null) {
                    handlerScheduler = new HandlerScheduler();
                }
            }
        }
        return handlerScheduler;
    }

    public static Scheduler getNewThreadScheduler() {
        if (newThreadScheduler == null) {
            synchronized (NewThreadScheduler.class) {
                if (newThreadScheduler == null) {
                    newThreadScheduler = new NewThreadScheduler();
                }
            }
        }
        return newThreadScheduler;
    }

    public static Scheduler getCachedScheduler() {
        if (cachedScheduler == null) {
            synchronized (ComputationScheduler.class) {
                if (cachedScheduler == null) {
                    cachedScheduler = new ComputationScheduler();
                }
            }
        }
        return cachedScheduler;
    }

    public static Scheduler getSingleScheduler() {
        if (singleScheduler == null) {
            synchronized (SingleScheduler.class) {
                if (singleScheduler == null) {
                    singleScheduler = new SingleScheduler();
                }
            }
        }
        return singleScheduler;
    }

    public static Looper getMainLooper() {
        // The cast relies on the field holding the HandlerScheduler that getHandlerScheduler
        // creates.
        return ((HandlerScheduler) Schedulers2.getHandlerScheduler()).handler.getLooper();
    }

    public static ExecutorService newExecutor() {
        // Returns a fresh executor on each call, unlike getExecutor, which returns the computation
        // scheduler's shared one.
        return new ExecutorServiceImpl();
    }

    public static ExecutorService getExecutor() {
        return ((ComputationScheduler) Schedulers2.getCachedScheduler()).getExecutor();
    }

    /**
     * The result always comes from createLooper, which returns the looper registered for the name.
     */
    public static Looper getLooper(String name) {
        if (loopers.containsKey(name)) {
            loopers.get(name);
        }
        return createLooper(name);
    }

    /**
     * Creates a handler through TaskBuilder for the name and then returns whatever looper the map
     * holds, so concurrent callers for one name all receive the same looper.
     */
    public static Looper createLooper(String name) {
        Handler handler = TaskBuilder.createHandler(name);
        // another thread may have registered a looper for this name first; drop the new one then
        if (loopers.putIfAbsent(name, handler.getLooper()) != null) {
            // quit() stops the unused looper's message loop.
            handler.getLooper().quit();
        }
        return loopers.get(name);
    }
}
