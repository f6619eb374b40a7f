package com.tuya.smart.hometab;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Schedulers2;

/**
 * Closes a home screen once its device-list load has landed, and waits for a load queued while it closed, so that its
 * result reaches this test's main looper (where it is never run) and not a later test's.
 */
public final class HomeScreens {
    private HomeScreens() {
    }

    public static void close(ActivityController<?> screen) {
        drainLoads();
        ShadowLooper.idleMainLooper();
        screen.pause().stop().destroy();
        drainLoads();
    }

    private static void drainLoads() {
        CountDownLatch loaded = new CountDownLatch(1);
        Schedulers2.getSingleScheduler().execute(loaded::countDown);
        try {
            loaded.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
