package com.tuya.smart.hometab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.panel.react_native.ui.TYReactFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.ServiceLocator;

/** A configured RN tab whose panel bundle is on the phone hosts that panel on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RnTabTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void closeHome() {
        HomeScreens.close(homeScreen);
    }

    @Test
    public void configuredRnTabHostsItsPanel() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        long homeId = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList()).getHomeId();
        ServiceLocator.<AbsFamilyService>findService(AbsFamilyService.class.getName()).O1(homeId, "Flat");
        Application app = RuntimeEnvironment.getApplication();
        // Tab "rnb" is configured and its bundle downloaded; "rnc" is configured without a bundle.
        app.getSharedPreferences("rn_tab_config", Context.MODE_PRIVATE).edit().putString("tab_items",
                "{\"rnb\":{\"productId\":\"p1\",\"uiId\":\"ui1\",\"uiVersion\":\"1.0.0\"},"
                        + "\"rnc\":{\"productId\":\"p2\",\"uiId\":\"ui2\",\"uiVersion\":\"1.0.0\"}}").commit();
        File bundle = new File(app.getFilesDir(), "rn/5.55/ui1_1.0.0/main.jsbundle");
        assertTrue(bundle.getParentFile().mkdirs() && bundle.createNewFile());

        Intent intent = new Intent(app, FamilyHomeActivity.class).putExtra(FamilyHomeActivity.EXTRA_TAB, "rn_b");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup();
        FamilyHomeActivity activity = homeScreen.get();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("rn_b");
        assertTrue(page instanceof TYReactFragment);
        Bundle args = page.getArguments();
        assertEquals("p1", args.getString("productId"));
        assertEquals(2000, args.getLong("delayTime"));
        assertEquals(bundle.getAbsolutePath(), args.getString(TYReactFragment.BUNDLE_PATH));
        assertTrue(args.getString("uiInfo").contains("ui1_1.0.0"));
        // The tab without its bundle gets no place in the bar.
        assertTrue(activity.tabKeys.contains("rn_b"));
        assertFalse(activity.tabKeys.contains("rn_c"));
    }
}
