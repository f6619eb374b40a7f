package com.tuya.smart.timer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;
import unnamed.SchemeNavigator;

/** The repeat days of a timer, opened by the "alarmOptionActivity" route: a tapped day flips, and leaving returns the days. */
@RunWith(RobolectricTestRunner.class)
public class TimerOptionActivityTest {
    @Test
    public void aTappedDayFlipsAndLeavingReturnsTheChosenDays() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_choose_day_mode", "1000000");
        SchemeNavigator.openUrlWithBundle(host, "alarmOptionActivity", extras);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TimerOptionActivity page = Robolectric.buildActivity(TimerOptionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView days = page.findViewById(R.id.rv_choose_clock_day);
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        assertEquals(7, days.getAdapter().getItemCount());
        View wednesday = days.getLayoutManager().findViewByPosition(2);
        assertEquals("Wednesday", ((TextView) wednesday.findViewById(R.id.tv_clock_day)).getText().toString());

        wednesday.performClick();
        days.getLayoutManager().findViewByPosition(0).performClick();
        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("0010000", shadowOf(page).getResultIntent().getStringExtra("extra_choose_day_mode"));
    }
}
