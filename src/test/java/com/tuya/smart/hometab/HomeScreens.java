package com.tuya.smart.hometab;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Schedulers2;

/** Closes a home screen once its device-list load has landed, so that no load outlives the test. */
public final class HomeScreens {
    private HomeScreens() {
    }

    public static void close(ActivityController<?> screen) {
        CountDownLatch loaded = new CountDownLatch(1);
        Schedulers2.getSingleScheduler().execute(loaded::countDown);
        try {
            loaded.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
        screen.pause().stop().destroy();
    }
}
