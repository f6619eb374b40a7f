package com.tuya.smart.scene.ui.fagment;

import com.tuya.smart.hometab.HomeScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.mask.GuideView;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;
import unnamed.IdRes9;
import unnamed.ServiceLocator;

/** Once the scene tab's first-use banner closes, a guide mask points at the "add scene" button until its button is tapped, and then never again. */
@RunWith(RobolectricTestRunner.class)
public class SceneGuideMaskTest {
    private static List<GuideView> masks(FamilyHomeActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<GuideView> found = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                found.add((GuideView) decor.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void guideMaskPointsAtTheAddButtonOnce() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        AbsFamilyService family = ServiceLocator.findService(AbsFamilyService.class.getName());
        family.O1(home.getHomeId(), "Flat");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyHomeActivity.class).putExtra(FamilyHomeActivity.EXTRA_TAB, "scene");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup();
        FamilyHomeActivity activity = screen.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        WiserHouseSceneFragment tab = (WiserHouseSceneFragment) activity.getSupportFragmentManager().findFragmentByTag("scene");
        tab.showGuide();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        tab.dismissDialog();
        List<GuideView> shown = masks(activity);
        assertEquals(1, shown.size());
        assertSame(tab.addButton, shown.get(0).getTargetView());

        View ok = shown.get(0).findViewById(IdRes9.tv_button);
        assertNotNull(ok);
        ok.performClick();
        assertEquals(0, masks(activity).size());
        tab.dismissDialog();
        assertEquals(0, masks(activity).size());
        HomeScreens.close(screen);
    }
}
