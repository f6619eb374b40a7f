package com.tuya.smart.map.generalmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tuya.smart.map.bean.TuyaMapResult;
import com.tuya.smart.map.starter.TuyaMapStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MapModuleEntranceTest {
    @Test
    public void theButtonOpensThePickerAndToastsThePickedPlace() {
        MapModuleEntrance page = Robolectric.buildActivity(MapModuleEntrance.class).setup().get();
        View button = ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        button.performClick();

        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(29.088004934991368, picker.getDoubleExtra("locationLatitude", 0), 0);
        TuyaMapResult picked = new TuyaMapResult("2 High St", 51.5, -0.12);
        TuyaMapStarter.Companion.deliverResult(picker.getStringExtra("callbackId"), picked);
        assertEquals(picked.toString(), ShadowToast.getTextOfLatestToast());
    }
}
