package com.tuya.smart.initializer.custompipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.logupload.LogUploadPipeLine;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.speechpush.SpeechPushPipeLine;
import com.tuya.tyutils.pipeline.start.api.CustomPipelineStartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import standin.cloud.Cloud;
import unnamed.SchemeNavigator;
import unnamed.ServiceManager;
import unnamed.SpeechPushManager;
import unnamed.SplashActivity;

/**
 * The pipelines that wait for the user's consent run on the agree-terms start event (what the
 * splash's privacy "agree" sends), and again on any app-wide event through UserAgreePiplineTask;
 * and at each start of the app (the launcher) for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreeStartTest {

    private static int ranLogUpload() {
        int n = 0;
        for (String name : LauncherApplicationAgent.getInstance().getRanPipelines()) {
            if (name.equals(LogUploadPipeLine.class.getName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void agreeingTheTermsStartsTheConsentPipelines() {
        assertEquals(0, ranLogUpload());
        CustomPipelineStartService service = ServiceManager.getInstance().findService(CustomPipelineStartService.class.getName());
        service.onStartEvent("some_other_event");
        assertEquals(0, ranLogUpload());
        service.onStartEvent("event_user_agree_terms");
        assertEquals(1, ranLogUpload());
        assertTrue(LauncherApplicationAgent.getInstance().getRanPipelines().contains(SpeechPushPipeLine.class.getName()));
        SchemeNavigator.openLink("global_clear_event");
        assertEquals(2, ranLogUpload());
    }

    /** The launcher's splash, and the screen it leads to. */
    private static Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aLoggedInUsersStartRunsThemSoSpeechPushFollowsTheirBluetoothSpeechDevice() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Loft", 0, 0, "", List.of("Study"));
        DeviceBean band = new DeviceBean();
        band.setName("Band");
        ProductBean product = new ProductBean();
        product.setCapability(ProductBean.CAP_BLE);
        band.setProductBean(product);
        band.schemaMap.put("208", new SchemaBean());
        Cloud.addDevice(home.getHomeId(), band);
        Cloud.logout();
        SpeechPushManager.INSTANCE.getDeviceMap().clear();

        // Started with nobody logged in, the app leads to the log-in and runs none of them.
        assertEquals("com.tuya.smart.login.base.WiserPreGuideActivity", launch().getComponent().getClassName());
        HomeScreens.close(HomeScreens.logIn("ann@example.com", "Secret1!"));
        assertEquals(0, ranLogUpload());

        Intent home2 = launch();
        assertEquals(1, ranLogUpload());
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, home2).setup();
        HomeScreens.await(() -> !SpeechPushManager.INSTANCE.getDeviceMap().isEmpty());
        assertEquals(Set.of(band.getDevId()), SpeechPushManager.INSTANCE.getDeviceMap().keySet());
        HomeScreens.close(screen);
    }
}
