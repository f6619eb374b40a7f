/*
 * Lazily builds one shared executor with a single thread and an unbounded queue, so event-log
 * tasks run one at a time in submission order. Its threads come from a factory that names them by
 * pool and thread counters and makes them non-daemon at normal priority.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EventLogExecutors {
    public static Executor executor;

    public static EventLogThreadFactory newThreadFactory() {
        return new EventLogThreadFactory();
    }

    /**
     * synchronized so that concurrent first calls create only one executor.
     */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), newThreadFactory());
        }
        return executor;
    }

    public static class EventLogThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolCount = new AtomicInteger(1);

        public final ThreadGroup group;
        public final String namePrefix;
        public final AtomicInteger threadCount = new AtomicInteger(1);

        public EventLogThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolCount is static while threadCount belongs to each factory. The first factory's
            // threads are named event-log-db-pool-1-thread-1, -thread-2 and so on, and the next
            // factory's use pool-2.
            this.namePrefix = "event-log-db-pool-" + poolCount.getAndIncrement() + "-thread-";
        }

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadCount.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // 5 is Thread.NORM_PRIORITY.
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }
    }
}
