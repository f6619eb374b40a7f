package unnamed;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A growing pool whose idle threads end after a minute. */
public class ExecutorServiceImpl extends ThreadPoolExecutor {
    public ExecutorServiceImpl() {
        super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new NamedThreadFactory("Executor", Thread.NORM_PRIORITY));
    }
}
