// Stand-in for the async library's scheduler contract (outside library): runs a task now or later.
package com.tuya.smart.asynclib.schedulers;

import java.util.concurrent.Executor;

public interface Scheduler extends Executor {
    @Override
    void execute(Runnable runnable);

    void executeDelayed(Runnable runnable, long delayMillis);
}
