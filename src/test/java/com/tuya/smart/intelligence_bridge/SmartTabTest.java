package com.tuya.smart.intelligence_bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.intelligence.api.AbsSmartViewService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

import standin.cloud.Cloud;
import unnamed.IntelligenceTabFragment;
import unnamed.R;
import unnamed.ServiceLocator;

/** The home screen's Smart tab shows its red dot, and opening it asks the smart page to refresh. */
@RunWith(RobolectricTestRunner.class)
public class SmartTabTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void closeHome() {
        HomeScreens.close(homeScreen);
    }

    @Test
    public void smartTabOpensItsPageAndAsksForARefresh() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        long homeId = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList()).getHomeId();
        ServiceLocator.<AbsFamilyService>findService(AbsFamilyService.class.getName()).O1(homeId, "Flat");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyHomeActivity.class);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup();
        FamilyHomeActivity activity = homeScreen.get();
        ViewGroup bar = activity.findViewById(R.id.family_home_tabs);
        ViewGroup smartTab = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            if (tab instanceof ViewGroup && containsText((ViewGroup) tab, "Smart")) {
                smartTab = (ViewGroup) tab;
            }
        }
        assertNotNull(smartTab);
        View redDot = smartTab.getChildAt(1);
        assertEquals(View.VISIBLE, redDot.getVisibility());

        smartTab.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("smart") instanceof IntelligenceTabFragment);
        Map<?, ?> request = TuyaLiveBus.with("ty_intelligence_update_data", Map.class).getValue();
        assertEquals("refresh", request.get("type"));
        assertEquals("true", request.get("useCache"));

        ServiceLocator.<AbsSmartViewService>findService(AbsSmartViewService.class.getName()).setVisible(false);
        assertEquals(View.GONE, redDot.getVisibility());
    }

    private static boolean containsText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())
                    || child instanceof ViewGroup && containsText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }
}
