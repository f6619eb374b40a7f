package com.tuya.smart.homepage.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeatureFlags;
import unnamed.ServiceLocator;

/** The home menu's feature switches, found through the service registry: read once or followed. */
@RunWith(RobolectricTestRunner.class)
public class HomePageMenuServiceTest {

    @After
    public void switchOff() {
        FeatureFlags.INSTANCE.getEnergyFlag().setValue(false);
    }

    @Test
    public void energySwitchIsReadAndFollowed() {
        AbsHomePageMenuService menu = (AbsHomePageMenuService) ServiceLocator.findService(AbsHomePageMenuService.class.getName());
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> seen = new ArrayList<>();
        menu.observeSwitch("energy", owner, seen::add);
        menu.observeSwitch("no_such_feature", owner, seen::add);
        assertFalse(menu.isSwitchOn("energy"));

        FeatureFlags.INSTANCE.getEnergyFlag().setValue(true);
        assertTrue(menu.isSwitchOn("energy"));
        assertFalse(menu.isSwitchOn("no_such_feature"));
        assertEquals("[false, true]", seen.toString());
    }
}
