package com.tuya.smart.hometab;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.tuya.smart.android.common.task.TuyaExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Schedulers2;

/**
 * Waits for a home screen's background loads (the single scheduler's device-list loads, the executor's home-data
 * analysis) and runs what they hand to the main looper, until neither has work left; and closes a home screen only
 * then, so that no load is still running when its page is released and none answers into a later test.
 */
public final class HomeScreens {
    private static final long TIMEOUT_MS = 30_000;

    private HomeScreens() {
    }

    public static void close(ActivityController<?> screen) {
        settle();
        screen.pause().stop();
        settle();
        screen.destroy();
        settle();
    }

    /** Picks the home of this name in the family switcher that a tap on a home page's title showed. */
    public static void pickHome(String name) {
        ListView homes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < homes.getCount(); i++) {
            if (name.equals(homes.getItemAtPosition(i))) {
                homes.performItemClick(null, i, i);
            }
        }
    }

    /** Runs the main looper until the background loads have run out of work (30 s at most). */
    public static void settle() {
        await(() -> true);
    }

    /** Runs the main looper until the background loads have run out of work and done holds (30 s at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!(quietRound() && done.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    /**
     * Lets both background threads reach a mark while the main looper runs; true when the main looper had nothing to
     * run all the while, so that no new background work can have been started.
     */
    private static boolean quietRound() {
        CountDownLatch reached = new CountDownLatch(2);
        Schedulers2.getSingleScheduler().execute(reached::countDown);
        TuyaExecutor.getInstance().executeSingleThread(reached::countDown);
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        boolean quiet = true;
        try {
            do {
                quiet &= runMainLooper();
            } while (!reached.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return true;
        }
        return runMainLooper() && quiet;
    }

    /** Runs what is due on the main looper; true when nothing was. */
    private static boolean runMainLooper() {
        if (shadowOf(Looper.getMainLooper()).isIdle()) {
            return true;
        }
        ShadowLooper.idleMainLooper();
        return false;
    }
}
