package com.tuya.smart.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.location.ui.LocationAccessSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.R;
import unnamed.RouteManager;

@RunWith(RobolectricTestRunner.class)
public class LocationAccessSettingsTest {

    @Test
    public void routeOpensTheSettingsWithTheStoredAnswerChecked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouteManager.openRoute(RouteManager.createRoute(host, "location_access_settings")));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LocationAccessSettingsActivity.class.getName(), started.getComponent().getClassName());

        PreferencesUtil.set("location-dimensionKey-weather", "true");
        started.putExtra("dimensionKey", "weather");
        LocationAccessSettingsActivity screen = Robolectric.buildActivity(LocationAccessSettingsActivity.class, started).setup().get();
        LinearLayout menus = screen.findViewById(R.id.location_access_menus);
        assertEquals(2, menus.getChildCount());
        CheckedTextView notAllowed = (CheckedTextView) menus.getChildAt(0);
        CheckedTextView allowed = (CheckedTextView) menus.getChildAt(1);
        assertEquals("Not allowed", notAllowed.getText().toString());
        assertEquals("Allowed", allowed.getText().toString());
        assertFalse(notAllowed.isChecked());
        assertTrue(allowed.isChecked());
    }

    @Test
    public void aNeverAnsweredKeyOpensWithNothingChecked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationAccessSettingsActivity.class)
                .putExtra("dimensionKey", "never-asked");
        LocationAccessSettingsActivity screen = Robolectric.buildActivity(LocationAccessSettingsActivity.class, intent).setup().get();
        LinearLayout menus = screen.findViewById(R.id.location_access_menus);
        assertFalse(((CheckedTextView) menus.getChildAt(0)).isChecked());
        assertFalse(((CheckedTextView) menus.getChildAt(1)).isChecked());
    }
}
