/*
 * Runs tasks on one scheduled thread pool sized to the processor count the runtime reports, with
 * threads made by NamedThreadFactory from a name prefix and Thread.MAX_PRIORITY; immediate and
 * delayed tasks share that pool.
 */
package unnamed;

import com.tuya.smart.asynclib.schedulers.Scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ComputationScheduler implements Scheduler {

    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors(),
                                                        new NamedThreadFactory("ComputationThread", Thread.MAX_PRIORITY));


    @Override
    public void executeDelayed(Runnable runnable, long delayMillis) {
        // The delay is in milliseconds; a zero or negative delay runs the task as soon as a thread
        // is free.
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Hands out the same pool, so tasks submitted through it compete with the scheduler's own.
     */
    public ScheduledExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
