package com.tuya.smart.homepage.common.block.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.ipc.camera.multipanel.activity.WiserCameraMultiPageActivity;
import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.cloud.Cloud;
import unnamed.R;

/**
 * The app configuration from the cloud: the home screen's camera entry shows for a home with at least the threshold
 * of own cameras, and opens the multi-camera page with the home's cameras (devices as the cloud gives them).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigBlockTest {
    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void forget() {
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    /** Logs in a user whose home has two cameras and a plug, with the camera entry on from this threshold. */
    private View cameraEntry(int threshold) throws Exception {
        Cloud.startSession(Cloud.addUser("1", "zoe@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Maison", 0, 0, "", List.of("Salon"));
        for (String[] device : new String[][] {{"Porch", "sp"}, {"Plug", "cz"}, {"Garden", "sp"}}) {
            DeviceBean bean = new DeviceBean();
            bean.setName(device[0]);
            bean.setCategory(device[1]);
            bean.setIsOnline(true);
            Cloud.addDevice(home.getHomeId(), bean);
        }
        Cloud.setAppConfig("ipcSwitch", true);
        Cloud.setAppConfig("ipcThreshold", threshold);
        Cloud.logout();
        homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        View entry = homeScreen.get().findViewById(R.id.iv_menu_ipc);
        HomeScreens.passUntil(() -> entry.getVisibility() == View.VISIBLE);
        return entry;
    }

    private static void texts(View view, Set<String> into) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void theCameraEntryOpensTheMultiCameraPageWithTheHomesCameras() throws Exception {
        View entry = cameraEntry(2);
        assertEquals(View.VISIBLE, entry.getVisibility());
        while (shadowOf(homeScreen.get()).getNextStartedActivity() != null) {
        }
        entry.performClick();
        Intent opened = shadowOf(homeScreen.get()).getNextStartedActivity();
        assertEquals(WiserCameraMultiPageActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<WiserCameraMultiPageActivity> page = Robolectric.buildActivity(WiserCameraMultiPageActivity.class, opened).setup();
        PageMultiGridView grid = page.get().findViewById(R.id.pg_nvr);
        for (int i = 0; i < 500 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> shown = new HashSet<>();
        texts(grid, shown);
        assertEquals(Set.of("Porch", "Garden"), shown);
        HomeScreens.close(page);
    }

    @Test
    public void fewerOwnCamerasThanTheThresholdShowNoCameraEntry() throws Exception {
        assertEquals(View.GONE, cameraEntry(3).getVisibility());
    }
}
