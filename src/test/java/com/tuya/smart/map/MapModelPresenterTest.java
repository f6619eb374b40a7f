package com.tuya.smart.map;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tuya.smart.map.google.GoogleMapModel;
import com.tuya.smart.map.mvp.view.IMapView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;
import unnamed.MapModelPresenter;

@RunWith(RobolectricTestRunner.class)
public class MapModelPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final IMapView view = (IMapView) Proxy.newProxyInstance(IMapView.class.getClassLoader(),
            new Class<?>[]{IMapView.class}, (proxy, method, args) -> null);

    @Test
    public void aDomesticAccountWithoutAnAmapModuleGetsTheGoogleMapAsAForeignOneDoes() {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("86", "cn@example.com", "secret1"));
        assertTrue(new MapModelPresenter(context, view).mMapModel instanceof GoogleMapModel);

        Cloud.startSession(Cloud.addUser("44", "uk@example.com", "secret1"));
        assertTrue(new MapModelPresenter(context, view).mMapModel instanceof GoogleMapModel);
        // The app has its map key, so no screen says that no map service is available.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
