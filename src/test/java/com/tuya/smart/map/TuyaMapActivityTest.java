package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.bean.TuyaMapResult;
import com.tuya.smart.map.generalmap.ui.TuyaMapActivity;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel;
import com.tuya.smart.map.starter.TuyaMapStarter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EmptyMapModel;
import unnamed.MapEvent;
import unnamed.MicroServiceManager;

/** The map picker: opened by route from TuyaMapStarter, it hands the confirmed place to the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class TuyaMapActivityTest {
    @After
    public void tearDown() {
        MicroServiceManager.registerInstance(AbsGoogleMapService.class.getName(), null);
    }

    @Test
    public void theConfirmedPlaceGoesBackToTheStartersCallback() {
        Application app = RuntimeEnvironment.getApplication();
        // The map itself is a renderer: this one moves to the place it is given and reports it.
        MicroServiceManager.registerInstance(AbsGoogleMapService.class.getName(), new AbsGoogleMapService() {
            @Override
            public IMapModel<Fragment> createMapModel(Context c, SafeHandler h) {
                return new EmptyMapModel<Fragment>() {
                    @Override
                    public void applyLocation(MapEvent mapEvent, boolean autoLocation) {
                        h.sendMessage(h.obtainMessage(10, new com.tuya.smart.android.mvp.bean.Result<>(mapEvent)));
                    }
                };
            }

            @Override
            public IMapSearchAddressModel createSearchAddressModel(Context c, SafeHandler h) {
                return null;
            }
        });
        List<TuyaMapResult> results = new ArrayList<>();
        TuyaMapStarter.Callback callback = results::add;
        new TuyaMapStarter(app).setTitle("Meeting point").setAutoLocate(false).setLocation(51.5, -0.12)
                .setCallback(callback).start();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TuyaMapActivity.class.getName(), opened.getComponent().getClassName());

        TuyaMapActivity activity = Robolectric.buildActivity(TuyaMapActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup toolbar = activity.findViewById(com.tuya.smart.map.generalmap.R.id.toolbar);
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();

        assertEquals(1, results.size());
        assertEquals(51.5, results.get(0).getLatitude(), 1e-9);
        assertEquals(-0.12, results.get(0).getLongitude(), 1e-9);
        assertTrue(activity.isFinishing());
    }
}
