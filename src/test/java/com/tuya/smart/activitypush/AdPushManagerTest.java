package com.tuya.smart.activitypush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.sdk.bean.privacy.AuthorizationType;
import com.tuya.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.cloud.Cloud;
import standin.cloud.MqttBroker;
import unnamed.MicroServiceManager;
import unnamed.ServiceLocator;

/** An ad pushed over MQTT (protocol 106) pops up on the home screen once the user allowed marketing pushes. */
@RunWith(RobolectricTestRunner.class)
public class AdPushManagerTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void loggedInWithMarketingAllowed() throws Exception {
        Cloud.reset();
        // The reset also forgets the MQTT listener that the application registered at its start.
        AdPushManager.Companion.registerMqttListener();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        // The user's home is the current one, as the log-in flow's create-home step leaves it.
        ServiceLocator.<AbsFamilyService>getService(AbsFamilyService.class.getName())
                .O1(Cloud.createHome("Home", 0, 0, "", Collections.emptyList()).getHomeId(), "Home");
        MicroServiceManager.registerInstance(AbsPrivacyAuthorizationService.class.getName(), new AbsPrivacyAuthorizationService() {
            @Override
            public void requestAuthorization() {
            }

            @Override
            public PrivacyAuthorizationBean t1() {
                PrivacyAuthorizationBean bean = new PrivacyAuthorizationBean();
                bean.setStatusMap(Collections.singletonMap(AuthorizationType.MARKETING_PUSH, true));
                return bean;
            }

            @Override
            public void s1() {
            }
        });
    }

    @After
    public void forgetService() {
        HomeScreens.close(homeScreen);
        MicroServiceManager.registerInstance(AbsPrivacyAuthorizationService.class.getName(), null);
        Dialog dialog = AdPushManager.Companion.getAdDialog();
        if (dialog != null) dialog.dismiss();
        AdPushManager.Companion.clearAll();
    }

    @Test
    public void showsThePushedAdOnTheHomeScreenOnce() {
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject ad = new JSONObject();
        ad.put("activityId", "a1");
        ad.put("activityName", "Spring offer");
        ad.put("target", "devList");
        ad.put("url", "https://example.com/offer");
        JSONObject data = new JSONObject();
        data.put("data", Collections.singletonMap("cloudParams", ad.toJSONString()));
        MqttBroker.deliver(new MqttMessageBean(106, "m1", data));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AdDialog && shown.isShowing());
        // Shown once: the ad leaves the cache, so a later visit does not repeat it.
        assertEquals(0, AdPushManager.Companion.getPendingAds().size());
    }
}
