package com.tuya.smart.scene.ui.fagment;

import com.tuya.smart.hometab.HomeScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tuya.smart.homepage.mask.GuideView;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.ui.widget.guidewindow.GuideLayerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;
import unnamed.IdRes9;
import unnamed.R;

/** Entering the scene tab shows its first-use banner; once it closes, a guide mask points at the "add scene" button until its button is tapped, and then never again. */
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

    /** Opens the home screen on its scene tab, with one first-use tip in the cloud. */
    private static ActivityController<FamilyHomeActivity> openTheSceneTabWithOneTip() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        SceneCloud.addLeadTip(2, "Scenes run your devices together", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyHomeActivity.class).putExtra(FamilyHomeActivity.EXTRA_TAB, "scene");
        return Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup();
    }

    @Test
    public void guideMaskPointsAtTheAddButtonOnce() throws Exception {
        ActivityController<FamilyHomeActivity> screen = openTheSceneTabWithOneTip();
        FamilyHomeActivity activity = screen.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        WiserHouseSceneFragment tab = (WiserHouseSceneFragment) activity.getSupportFragmentManager().findFragmentByTag("scene");

        // Entering the tab shows the first-use banner; closing it puts up the mask.
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof GuideLayerDialog && banner.isShowing());
        banner.dismiss();
        ShadowLooper.idleMainLooper();
        List<GuideView> shown = masks(activity);
        assertEquals(1, shown.size());
        assertSame(tab.addButton, shown.get(0).getTargetView());

        View ok = shown.get(0).findViewById(IdRes9.tv_button);
        assertNotNull(ok);
        ok.performClick();
        assertEquals(0, masks(activity).size());
        activity.selectTab(0);
        activity.selectTab(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int banners = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            banners += dialog instanceof GuideLayerDialog ? 1 : 0;
        }
        assertEquals(1, banners);
        assertEquals(0, masks(activity).size());
        HomeScreens.close(screen);
    }

    @Test
    public void aBannerOfOneTipShowsTheCloseButton() throws Exception {
        ActivityController<FamilyHomeActivity> screen = openTheSceneTabWithOneTip();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // The only tip is also the last, so its button closes the banner and shows so.
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof GuideLayerDialog && banner.isShowing());
        ImageView button = banner.findViewById(IdRes9.iv_action_button);
        assertEquals(R.drawable.scene_ui_guide_close_icon, shadowOf(button.getDrawable()).getCreatedFromResId());
        HomeScreens.close(screen);
    }
}
