package com.tuya.smart.activitypush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.privacy.AuthorizationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import standin.cloud.Cloud;
import standin.cloud.MessageCloudApis;
import standin.cloud.MqttBroker;
import unnamed.LoginInitializer;

/**
 * An ad pushed over MQTT (protocol 106) pops up on the home screen once the user allowed marketing pushes
 * (the privacy authorizations the cloud keeps, fetched after log-in); while the user refuses them it waits.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPushManagerTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void loggedIn() throws Exception {
        Cloud.reset();
        // The reset also forgets the MQTT listener that the application registered at its start.
        AdPushManager.Companion.registerMqttListener();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
    }

    @After
    public void closeHome() {
        HomeScreens.close(homeScreen);
        Dialog dialog = AdPushManager.Companion.getAdDialog();
        if (dialog != null) dialog.dismiss();
        AdPushManager.Companion.clearAll();
    }

    /** What a log-in screen does once the user is in: the start-up flow opens the home screen. */
    private void openHomeAfterLogIn() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        LoginInitializer.initAfterLogin(login);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pushAd() {
        JSONObject ad = new JSONObject();
        ad.put("activityId", "a1");
        ad.put("activityName", "Spring offer");
        ad.put("target", "devList");
        ad.put("url", "https://example.com/offer");
        JSONObject data = new JSONObject();
        data.put("data", Collections.singletonMap("cloudParams", ad.toJSONString()));
        MqttBroker.deliver(new MqttMessageBean(106, "m1", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePushedAdOnTheHomeScreenOnce() throws Exception {
        MessageCloudApis.setPrivacy(Collections.singletonMap(AuthorizationType.MARKETING_PUSH, true));
        openHomeAfterLogIn();
        pushAd();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AdDialog && shown.isShowing());
        // Shown once: the ad leaves the cache, so a later visit does not repeat it.
        assertEquals(0, AdPushManager.Companion.getPendingAds().size());
    }

    @Test
    public void anAdWaitsWhileTheUserRefusesMarketing() throws Exception {
        MessageCloudApis.setPrivacy(Collections.singletonMap(AuthorizationType.MARKETING_PUSH, false));
        openHomeAfterLogIn();
        pushAd();

        assertNull(AdPushManager.Companion.getAdDialog());
        assertEquals(1, AdPushManager.Companion.getPendingAds().size());
    }
}
