package com.tuya.smart.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.control.activity.DevSyncControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SchemeNavigator;

/** The "devSyncControl" route opens the sync-control screen with the caller's extras. */
@RunWith(RobolectricTestRunner.class)
public class ControlModuleAppTest {
    @Test
    public void syncControlRouteOpensItsScreenWithTheExtras() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", "dev-1");
        SchemeNavigator.openUrlWithBundle(host, "devSyncControl", extras);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DevSyncControlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("dev-1", intent.getStringExtra("devId"));
    }
}
