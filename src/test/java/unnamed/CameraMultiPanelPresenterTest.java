package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.ipc.camera.multipanel.activity.WiserCameraMultiPageActivity;
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.camera.Cameras;
import standin.cloud.Cloud;

/** The multi-camera presenter: loads the home's cameras, plays a page, focuses one, mutes it; its page switches motion detection. */
@RunWith(RobolectricTestRunner.class)
public class CameraMultiPanelPresenterTest {
    private final List<String> ids = new ArrayList<>();

    @After
    public void tearDown() {
        Cameras.reset();
        Cloud.reset();
    }

    private static void waitFor(List<String> calls, String call) throws InterruptedException {
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(call + " in " + calls, calls.contains(call));
    }

    private static TextView named(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = named(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loadsPlaysFocusesAndMutes() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        for (String id : List.of("cam1", "cam2")) {
            DeviceBean device = new DeviceBean();
            device.setDevId(id);
            device.setProductId("p-" + id);
            device.setIsOnline(true);
            ProductBean product = new ProductBean();
            product.setCategory("sp");
            device.setProductBean(product);
            Cloud.addDevice(homeId, device);
        }
        List<String> calls = new ArrayList<>();
        List<Object[]> args = new ArrayList<>();
        ICameraMutliView view = (ICameraMutliView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICameraMutliView.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    return null;
                });
        CameraMultiPanelPresenter presenter = new CameraMultiPanelPresenter(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("homeId", homeId), view);
        waitFor(calls, "refreshCameraList");

        presenter.setPageAndSpan(1, 2);
        waitFor(calls, "setPlayControllerEnabled");
        assertEquals(true, args.get(calls.indexOf("setPlayControllerEnabled"))[0]);

        presenter.selectCamera(1);
        assertEquals("cam2", presenter.getCurrentDevId());
        assertEquals(List.of(0, 1), List.of(args.get(calls.indexOf("onCameraFocusChanged"))));
        assertEquals("p-cam2", args.get(calls.indexOf("updateTabByPid"))[0]);

        // A live session starts muted: the mute button turns the sound on.
        presenter.refreshLayout();
        waitFor(calls, "muteView");
        assertEquals(0, args.get(calls.indexOf("muteView"))[0]);
        presenter.onDestroy();
    }

    /** Opens the multi-camera page by its route, for a home with two outdoor cameras. */
    private ActivityController<WiserCameraMultiPageActivity> openThePageOfTwoOutdoorCameras() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "rhea@example.net", "secret1"));
        long homeId = Cloud.createHome("Hill House", 0, 0, "", List.of("Attic")).getHomeId();
        for (String name : List.of("Attic Eye", "Garage Eye")) {
            DeviceBean device = new DeviceBean();
            device.setName(name);
            // An outdoor camera: motion detection is on the page's tab bar.
            device.setProductId("vphg6sfoeeidsqgs");
            device.setIsOnline(true);
            ProductBean product = new ProductBean();
            product.setCategory("sp");
            device.setProductBean(product);
            ids.add(Cloud.addDevice(homeId, device).getDevId());
        }
        // The home screen's camera button opens the page by route with the home.
        Activity homeScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putLong("homeId", homeId);
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(homeScreen, "camera_mutli_panel").putExtras(extras));
        ActivityController<WiserCameraMultiPageActivity> page =
                Robolectric.buildActivity(WiserCameraMultiPageActivity.class, shadowOf(homeScreen).getNextStartedActivity()).setup();
        HomeScreens.settle();
        return page;
    }

    @Test
    public void motionDetectionTappedOnThePageIsSetOnTheCameraWhoseReportLightsTheTab() throws Exception {
        ActivityController<WiserCameraMultiPageActivity> page = openThePageOfTwoOutdoorCameras();
        ImageView icon = page.get().findViewById(R.id.camera_iv_motion_detect);

        page.get().findViewById(R.id.camera_rl_motion_detect).performClick();
        HomeScreens.settle();
        assertEquals(true, Cloud.device(ids.get(0)).getDps().get("134"));
        assertEquals(R.drawable.camera_tab_motion_detect_select, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The camera turns it off itself; the page follows its report.
        TuyaHomeSdk.deviceReports(ids.get(0), "{\"134\":false}");
        HomeScreens.settle();
        assertEquals(R.drawable.camera_tab_motion_detect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        HomeScreens.close(page);
    }

    @Test
    public void motionDetectionFollowsTheTappedCameraNotTheOneBefore() throws Exception {
        ActivityController<WiserCameraMultiPageActivity> page = openThePageOfTwoOutdoorCameras();
        ImageView icon = page.get().findViewById(R.id.camera_iv_motion_detect);

        // The user taps the garage camera's tile.
        View tile = (View) named(page.get().findViewById(R.id.pg_nvr), "Garage Eye").getParent().getParent();
        long down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        HomeScreens.settle();
        assertEquals("Garage Eye", ((TextView) page.get().findViewById(R.id.tb_title_view)).getText().toString());

        // The attic camera, no longer focused, turns its motion detection on.
        TuyaHomeSdk.deviceReports(ids.get(0), "{\"134\":true}");
        HomeScreens.settle();
        assertEquals(R.drawable.camera_tab_motion_detect, shadowOf(icon.getDrawable()).getCreatedFromResId());

        page.get().findViewById(R.id.camera_rl_motion_detect).performClick();
        HomeScreens.settle();
        assertEquals(true, Cloud.device(ids.get(1)).getDps().get("134"));
        HomeScreens.close(page);
    }
}
