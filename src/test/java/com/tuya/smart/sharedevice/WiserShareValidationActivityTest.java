package com.tuya.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A share's validity: a date is picked instead of forever, or forever instead of a date, and handed back. */
@RunWith(RobolectricTestRunner.class)
public class WiserShareValidationActivityTest {

    private static WiserShareValidationActivity open(Intent intent) {
        return Robolectric.buildActivity(WiserShareValidationActivity.class, intent).setup().get();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void finish(Activity activity) {
        withText(activity.getWindow().getDecorView(), activity.getString(R.string.finish)).performClick();
    }

    @Test
    public void datedShareGetsAnotherDate() {
        WiserShareValidationActivity activity = open(new Intent().putExtra("shareForever", false).putExtra("validDate", "2030-05-07"));
        assertEquals("2030.5.7", ((TextView) activity.findViewById(R.id.tv_valid_date)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_valid_date)).isChecked());

        ((DatePicker) activity.findViewById(R.id.datePicker)).updateDate(2031, 0, 15);
        assertEquals("2031.1.15", ((TextView) activity.findViewById(R.id.tv_valid_date)).getText().toString());
        finish(activity);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(result.getBooleanExtra("shareForever", true));
        assertEquals("2031-01-15", result.getStringExtra("validDate"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void datedShareBecomesForever() {
        WiserShareValidationActivity activity = open(new Intent().putExtra("shareForever", false).putExtra("validDate", "2030-05-07"));
        activity.findViewById(R.id.ll_valid_forever).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_valid_forever)).isChecked());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_date_pick).getVisibility());
        finish(activity);
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("shareForever", false));
        assertFalse(result.hasExtra("validDate"));
    }
}
