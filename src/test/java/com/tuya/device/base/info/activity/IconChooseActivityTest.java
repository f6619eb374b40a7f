package com.tuya.device.base.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tuya.device.base.info.bean.ProductImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The device icon chooser: the product's image sets as a grid; a tapped icon goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class IconChooseActivityTest {

    @Test
    public void tappedIconIsReturned() {
        ProductImageBean set = new ProductImageBean();
        set.setName("Lamps");
        set.setUrlList(Arrays.asList("https://images.example/a.png", "https://images.example/b.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IconChooseActivity.class)
                .putExtra("data_intent", new ArrayList<>(Arrays.asList(set)));
        IconChooseActivity activity = Robolectric.buildActivity(IconChooseActivity.class, intent).setup().get();
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1500);

        // The set's title, then its two icons.
        assertEquals(3, activity.adapter.getItemCount());
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals("https://images.example/b.png", shadowOf(activity).getResultIntent().getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
