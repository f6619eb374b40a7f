package com.tuya.smart.homepage.common.block.inner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.SceneRecommendEventData;

/** Once a device joins the home and the user closes its panel, the home page asks for a scene recommendation. */
@RunWith(RobolectricTestRunner.class)
public class SceneRecommendationHandlerTest {

    private ActivityController<FamilyHomeActivity> homeScreen;
    private final Heard heard = new Heard();

    /** What the event bus hands the home page's recommendation listeners. */
    public static class Heard {
        public final List<SceneRecommendEventData> asks = new ArrayList<>();

        public void onEvent(SceneRecommendEventData ask) {
            asks.add(ask);
        }
    }

    @After
    public void forget() {
        TuyaSdk.getEventBus().unregister(heard);
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void closingTheNewDevicesPanelAsksForARecommendation() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "zoe@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Maison", 0, 0, "", List.of("Salon"));
        Cloud.logout();
        homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        FamilyHomeActivity activity = homeScreen.get();
        TuyaSdk.getEventBus().register(heard);

        // The home page takes refresh requests at most every 0.8 s (real time): the user adds the device a moment later.
        Thread.sleep(1000);
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lampe");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        HomeScreens.passUntil(() -> HomeScreens.card(activity.getWindow().getDecorView(), "Lampe") != null);
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        HomeScreens.card(activity.getWindow().getDecorView(), "Lampe").performClick();
        HomeScreens.settle();
        Intent panelIntent = shadowOf(activity).getNextStartedActivity();

        // The panel opens over the home screen, and the user closes it.
        homeScreen.pause();
        ActivityController<TYRCTSmartPanelActivity> panel = Robolectric.buildActivity(TYRCTSmartPanelActivity.class, panelIntent).setup();
        homeScreen.stop();
        panel.get().finish();
        panel.pause().stop();
        homeScreen.restart().start().resume();
        panel.destroy();
        assertEquals(0, heard.asks.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, heard.asks.size());
    }
}
