package unnamed;

import com.tuya.smart.asynclib.schedulers.Scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs each task on a thread of its own. */
public class NewThreadScheduler implements Scheduler {
    private final NamedThreadFactory factory = new NamedThreadFactory("NewThread", Thread.NORM_PRIORITY);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(
            new NamedThreadFactory("NewThreadTimer", Thread.NORM_PRIORITY));

    @Override
    public void execute(Runnable runnable) {
        factory.newThread(runnable).start();
    }

    @Override
    public void executeDelayed(Runnable runnable, long delayMillis) {
        timer.schedule(() -> execute(runnable), delayMillis, TimeUnit.MILLISECONDS);
    }
}
