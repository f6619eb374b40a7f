package com.tuya.smart.homepage.view.classic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;

/** Home banners: one is hidden and the order saved in the cloud; the weather banner stays. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerSettingActivityTest {

    @Before
    public void loggedIn() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
    }

    private static HomeBannerSettingActivity open() {
        HomeBannerSettingActivity activity = Robolectric.buildActivity(HomeBannerSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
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

    @Test
    public void hiddenBannerIsSavedAndWeatherStays() {
        HomeBannerSettingActivity activity = open();
        RecyclerView shown = activity.findViewById(R.id.rv_selected);
        RecyclerView hidden = activity.findViewById(R.id.rv_unselected);
        assertEquals(3, shown.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_other_title).getVisibility());

        row(shown, "Weather").findViewById(R.id.iv_action_icon).performClick();
        assertEquals(3, shown.getAdapter().getItemCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("weather"));

        row(shown, "Energy").findViewById(R.id.iv_action_icon).performClick();
        assertEquals(2, shown.getAdapter().getItemCount());
        assertEquals(1, hidden.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_other_title).getVisibility());

        withText(activity.getWindow().getDecorView(), activity.getString(R.string.done)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        HomeBannerSettingActivity again = open();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_selected)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_unselected)).getAdapter().getItemCount());
        assertFalse(again.isFinishing());
    }
}
