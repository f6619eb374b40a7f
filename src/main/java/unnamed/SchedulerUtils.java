package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.model.WorkSpecDao;

import java.util.List;

/**
 * Class containing helpful methods for interacting with {@link Scheduler}s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SchedulerUtils {

    public static final String TAG = Logger5.createTag("Schedulers");

    /**
     * Creates a {@link SystemJobScheduler} and enables {@link SystemJobService}.
     *
     * @param context The {@link Context}
     * @param workManager Passed on to the {@link SystemJobScheduler}
     * @return The created {@link Scheduler}
     */
    @NonNull
    public static Scheduler createScheduler(
            @NonNull Context context,
            @NonNull WorkManagerCore workManager) {

        SystemJobScheduler jobScheduler = new SystemJobScheduler(context, workManager);
        ComponentHelper.setComponentEnabled(
                context,
                SystemJobService.class,
                true);
        Logger5.get().debug(TAG, "Created SystemJobScheduler and enabled SystemJobService");
        return jobScheduler;
    }

    /**
     * Hands unfinished work to the given schedulers.
     *
     * @param configuration The {@link Configuration}
     * @param workDatabase The {@link WorkDatabase}
     * @param schedulers The {@link List} of {@link Scheduler}s that can schedule work
     */
    public static void rescheduleUnfinished(
            @NonNull Configuration configuration,
            @NonNull WorkDatabase workDatabase,
            @Nullable List<Scheduler> schedulers) {

        if (schedulers == null || schedulers.size() == 0) {
            // No schedulers, nothing to do.
            return;
        }

        WorkSpecDao workSpecDao = workDatabase.workSpecDao();

        List<WorkSpecEntity> eligibleWorkSpecs;
        // Eligible work specs are marked as scheduled at the current time.

        List<WorkSpecEntity> unfinishedEligibleWorkSpecs;

        // The reads and the timestamp updates run between beginTransaction() and endTransaction().
        // setTransactionSuccessful() comes last in the try, so it is skipped if any step throws, but
        // endTransaction() always runs.
        workDatabase.beginTransaction();
        try {
            eligibleWorkSpecs = workSpecDao.getEligibleWorkForScheduling(configuration.getMaxSchedulerLimit());
            unfinishedEligibleWorkSpecs =
                    workSpecDao.getAllEligibleWorkSpecsForScheduling(200);
            if (eligibleWorkSpecs != null && eligibleWorkSpecs.size() > 0) {
                // All eligible specs get the same timestamp, read once before the loop.
                long now = System.currentTimeMillis();
                for (WorkSpecEntity workSpec : eligibleWorkSpecs) {
                    workSpecDao.markWorkSpecScheduled(workSpec.id, now);
                }
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }

        // Dispatch runs only after endTransaction(). Schedulers for which hasLimitedSchedulingSlots()
        // is true get the eligible specs. The rest get the specs from
        // getAllEligibleWorkSpecsForScheduling(200). No scheduler receives both lists.
        if (eligibleWorkSpecs != null && eligibleWorkSpecs.size() > 0) {
            // Each list becomes an array once, and every matching scheduler gets that same array.
            WorkSpecEntity[] eligibleWorkSpecsArray = eligibleWorkSpecs.toArray(new WorkSpecEntity[0]);
            // Delegate to the underlying scheduler.
            for (Scheduler scheduler : schedulers) {
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(eligibleWorkSpecsArray);
                }
            }
        }

        if (unfinishedEligibleWorkSpecs != null && unfinishedEligibleWorkSpecs.size() > 0) {
            WorkSpecEntity[] unfinishedEligibleWorkSpecsArray =
                    unfinishedEligibleWorkSpecs.toArray(new WorkSpecEntity[0]);

            // Delegate to the underlying scheduler.
            for (Scheduler scheduler : schedulers) {
                if (!scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(unfinishedEligibleWorkSpecsArray);
                }
            }
        }
    }
}
