// Stand-in for the vendor clean-architecture library's use-case runner, handed to presenters with
// its scheduler.
package com.tuya.smart.arch.clean;

public class UseCaseHandler {
    private final UseCaseThreadPoolScheduler scheduler;

    private UseCaseHandler(UseCaseThreadPoolScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static UseCaseHandler get(UseCaseThreadPoolScheduler scheduler) {
        return new UseCaseHandler(scheduler);
    }
}
