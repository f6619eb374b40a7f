package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel;
import com.tuya.smart.map.mvp.view.IMapView;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;
import unnamed.EmptyMapModel;
import unnamed.MapModelPresenter;
import unnamed.MicroServiceManager;

@RunWith(RobolectricTestRunner.class)
public class MapModelPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final IMapView view = (IMapView) Proxy.newProxyInstance(IMapView.class.getClassLoader(),
            new Class<?>[]{IMapView.class}, (proxy, method, args) -> null);

    /** A map module whose service hands out the given model. */
    private static Object service(boolean amap, IMapModel<Fragment> model) {
        return amap ? new AbsAmapService() {
            @Override
            public IMapModel<Fragment> createMapModel(Context c, SafeHandler h) {
                return model;
            }

            @Override
            public IMapSearchAddressModel createSearchAddressModel(Context c, SafeHandler h) {
                return null;
            }
        } : new AbsGoogleMapService() {
            @Override
            public IMapModel<Fragment> createMapModel(Context c, SafeHandler h) {
                return model;
            }

            @Override
            public IMapSearchAddressModel createSearchAddressModel(Context c, SafeHandler h) {
                return null;
            }
        };
    }

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        MicroServiceManager.registerInstance(AbsAmapService.class.getName(), null);
        MicroServiceManager.registerInstance(AbsGoogleMapService.class.getName(), null);
    }

    @Test
    public void withoutAMapServiceTheScreenGetsNoMapAndIsTold() {
        Cloud.startSession(Cloud.addUser("44", "a@example.com", "secret1"));
        MapModelPresenter presenter = new MapModelPresenter(context, view);
        assertTrue(presenter.mMapModel instanceof EmptyMapModel);
        assertNull(presenter.getMapData());
        assertFalse(presenter.isMapReady());
        assertEquals("No map service is available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDomesticAccountTakesAmapAndAForeignOneGoogle() {
        EmptyMapModel<Fragment> amap = new EmptyMapModel<>();
        EmptyMapModel<Fragment> google = new EmptyMapModel<>();
        MicroServiceManager.registerInstance(AbsAmapService.class.getName(), service(true, amap));
        MicroServiceManager.registerInstance(AbsGoogleMapService.class.getName(), service(false, google));

        Cloud.startSession(Cloud.addUser("86", "cn@example.com", "secret1"));
        assertSame(amap, new MapModelPresenter(context, view).mMapModel);

        Cloud.startSession(Cloud.addUser("44", "uk@example.com", "secret1"));
        assertSame(google, new MapModelPresenter(context, view).mMapModel);
    }
}
