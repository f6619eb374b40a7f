// Stand-in for the vendor SDK's shared background executor: a small pool that runs a task on the
// caller's thread when the pool and its queue are full; and one thread for tasks that keep their order.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TuyaExecutor {
    private static final TuyaExecutor INSTANCE = new TuyaExecutor();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.CallerRunsPolicy());

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    private final ExecutorService single = Executors.newSingleThreadExecutor();

    /** Runs tasks one after another, in the order given, on one background thread. */
    public void executeSingleThread(Runnable task) {
        single.execute(task);
    }

    public void excutorCallerRunsPolicy(Runnable task) {
        pool.execute(task);
    }
}
