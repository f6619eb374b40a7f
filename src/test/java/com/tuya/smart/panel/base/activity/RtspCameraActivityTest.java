package com.tuya.smart.panel.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.rtsplib.NativeCapture;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceRTSPCameraActivity;
import com.tuya.smart.tuyaconfig.base.model.RtspCameraBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

import unnamed.JsonMapper;
import unnamed.KeyValueStore;
import unnamed.R;
import unnamed.SchemeNavigator;
import unnamed.TypeToken;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RtspCameraActivityTest.ShadowNativeCapture.class, instrumentedPackages = "com.tuya.rtsplib")
public class RtspCameraActivityTest {

    /** The camera's native RTSP library: records what the screen asks of it, and the stream opens. */
    @Implements(NativeCapture.class)
    public static class ShadowNativeCapture {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static boolean openStream(String url) {
            calls.add("open " + url);
            return true;
        }

        @Implementation
        protected static boolean startCapture(boolean isLocal) {
            calls.add("capture");
            return true;
        }
    }

    @Test
    public void theRoutePlaysTheStoredStreamOfTheCameraInTheCurrentHome() throws Exception {
        ShadowNativeCapture.calls.clear();
        KeyValueStore.put("rtspCameras", "[{\"title\":\"Yard\",\"rtspUrl\":\"rtsp://10.0.0.6/live\",\"id\":\"c1\",\"homeId\":8},"
                + "{\"title\":\"Gate\",\"rtspUrl\":\"rtsp://10.0.0.5/live\",\"id\":\"c1\",\"homeId\":0}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("id", "c1");
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, "rtsp_camera", bundle));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RtspCameraActivity.class.getName(), started.getComponent().getClassName());

        RtspCameraActivity screen = Robolectric.buildActivity(RtspCameraActivity.class, started).setup().get();
        for (int i = 0; i < 750 && !ShadowNativeCapture.calls.contains("capture"); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gate", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("open rtsp://10.0.0.5/live", ShadowNativeCapture.calls.get(0));
        assertTrue(ShadowNativeCapture.calls.contains("capture"));
    }

    @Test
    public void renamingToAnotherDevicesNameIsRefused() {
        PreferencesUtil.set("home_device_name", "[\"Gate\",\"Lamp\"]");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RtspCameraDeviceDetailsActivity.class)
                .putExtra("id", "c1").putExtra("title", "Gate").putExtra("homeId", 0L);
        RtspCameraDeviceDetailsActivity details = Robolectric.buildActivity(RtspCameraDeviceDetailsActivity.class, intent).setup().get();
        assertEquals("Gate", ((TextView) details.findViewById(R.id.menu_device_name)).getText().toString());

        details.findViewById(R.id.rl_modify_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEdit(dialog.getWindow().getDecorView());
        input.setText("lamp");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A device with this name already exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailsRenameTheCameraInTheStoreAndOnScreen() {
        RtspCameraDeviceDetailsActivity details = openDetailsFromTheRoute();
        details.findViewById(R.id.rl_modify_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("Porch Cam");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Porch Cam", ((TextView) details.findViewById(R.id.menu_device_name)).getText().toString());
        assertEquals("Porch Cam", storedCameras().get(0).title);
        assertEquals("Yard", storedCameras().get(1).title);
    }

    @Test
    public void theDetailsRemoveOnlyThatCameraAndClose() {
        RtspCameraDeviceDetailsActivity details = openDetailsFromTheRoute();
        details.findViewById(R.id.rl_remove_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, storedCameras().size());
        assertEquals("c2", storedCameras().get(0).id);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aCameraRenamedInItsDetailsShowsItsNewNameOnTheHomeScreen() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "zoe@example.com", "Secret1!"));
        Cloud.createHome("Maison", 0, 0, "", List.of("Salon"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        HomeScreens.passUntil(() -> false);
        View home = homeScreen.get().getWindow().getDecorView();
        // The user adds a camera by its link; it shows on the home screen as "Camera".
        ActivityController<DeviceRTSPCameraActivity> add = Robolectric.buildActivity(DeviceRTSPCameraActivity.class).setup();
        ((EditText) add.get().findViewById(R.id.et_rtsp_link)).setText("rtsp://10.0.0.5/live");
        add.get().findViewById(R.id.status_light_option).performClick();
        add.pause().stop().destroy();
        HomeScreens.passUntil(() -> false);
        HomeScreens.card(home, "Camera").performClick();
        HomeScreens.settle();
        homeScreen.pause().stop();
        RtspCameraDeviceDetailsActivity details = openDetails(shadowOf(homeScreen.get()).getNextStartedActivity());

        details.findViewById(R.id.rl_modify_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("Gate Cam");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        homeScreen.restart().start().resume();
        HomeScreens.passUntil(() -> HomeScreens.card(home, "Gate Cam") != null);
        assertNotNull(HomeScreens.card(home, "Gate Cam"));
        assertNull(HomeScreens.card(home, "Camera"));
        HomeScreens.close(homeScreen);
        Cloud.reset();
    }

    /** The viewer that the intent opens; its settings icon opens the camera's details. */
    private static RtspCameraDeviceDetailsActivity openDetails(Intent viewerIntent) {
        RtspCameraActivity viewer = Robolectric.buildActivity(RtspCameraActivity.class, viewerIntent).setup().get();
        for (int i = viewer.mToolBar.getChildCount() - 1; i >= 0; i--) {
            android.view.View child = viewer.mToolBar.getChildAt(i);
            if (child instanceof android.widget.ImageView && !(child instanceof android.widget.ImageButton)) {
                child.performClick();
                break;
            }
        }
        Intent started = shadowOf(viewer).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RtspCameraDeviceDetailsActivity.class, started).setup().get();
    }

    /** Two cameras are stored; the first one's viewer is opened by its route and its settings icon opens the details. */
    private static RtspCameraDeviceDetailsActivity openDetailsFromTheRoute() {
        ShadowNativeCapture.calls.clear();
        PreferencesUtil.set("home_device_name", "[\"Camera\",\"Yard\",\"Lamp\"]");
        KeyValueStore.put("rtspCameras", "[{\"title\":\"Camera\",\"rtspUrl\":\"rtsp://10.0.0.5/live\",\"id\":\"c1\",\"homeId\":0},"
                + "{\"title\":\"Yard\",\"rtspUrl\":\"rtsp://10.0.0.6/live\",\"id\":\"c2\",\"homeId\":0}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("id", "c1");
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(host, "rtsp_camera", bundle));
        return openDetails(shadowOf(host).getNextStartedActivity());
    }

    private static List<RtspCameraBean> storedCameras() {
        return new JsonMapper().fromJson(KeyValueStore.get("rtspCameras"), new TypeToken<List<RtspCameraBean>>() { }.getType());
    }

    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
