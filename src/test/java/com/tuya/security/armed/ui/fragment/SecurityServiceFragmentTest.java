package com.tuya.security.armed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.armlib.security.TuyaSecuritySdk;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.safety.base.land.LandWebViewActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.ArmedViewIds;
import unnamed.HomeRoleChecker;
import unnamed.R;
import unnamed.ServiceLocator;

/** The security hub's service plans: a member of the home who may not administer it is denied the purchase; the owner opens the plan. */
@RunWith(RobolectricTestRunner.class)
public class SecurityServiceFragmentTest {
    private final TuyaSecuritySdk sdk = TuyaSecuritySdk.getInstance();

    @After
    public void forget() {
        sdk.basicService.clear();
        sdk.remoteConfig.clear();
        Cloud.reset();
    }

    private static void device(long homeId, String devId, String parent, String category) throws Cloud.Refusal {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName(devId);
        device.setIsOnline(true);
        device.setParentDevId(parent);
        device.setCategory(category);
        ProductBean product = new ProductBean();
        product.setCategory(category);
        device.setProductBean(product);
        Cloud.addDevice(homeId, device);
    }

    /** Starts the app, logs the account in, opens the hub from the home screen's security entrance and taps the plan on the Service page; answers the page it opened, or null. */
    private static Intent tapThePlanAs(String account) throws Exception {
        ActivityController<FamilyHomeActivity> home = HomeScreens.start(account, "Secret1!");
        // HomeRoleChecker keeps the family service of the first app start in this test run: it loads the homes too.
        AbsFamilyService kept = ReflectionHelpers.getStaticField(HomeRoleChecker.class, "familyService");
        if (kept != ServiceLocator.getService(AbsFamilyService.class.getName())) {
            kept.refreshFamilyList(false);
            HomeScreens.settle();
        }
        View entrance = home.get().findViewById(R.id.iv_menu_security);
        HomeScreens.await(() -> entrance.getVisibility() == View.VISIBLE);
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
        }
        entrance.performClick();
        HomeScreens.settle();
        Activity hub = HomeScreens.open(shadowOf(home.get()).getNextStartedActivity()).get();
        hub.findViewById(ArmedViewIds.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView plans = hub.findViewById(ArmedViewIds.rv_content);
        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 3000);
        assertEquals(Collections.singletonList("Basic monitoring"), HomeScreens.texts(plans).subList(0, 1));
        plans.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = shadowOf(hub).getNextStartedActivity();
        HomeScreens.close(home);
        return opened;
    }

    @Test
    public void aPlainMemberIsDeniedThePurchaseAndTheOwnerOpensThePlan() throws Exception {
        sdk.basicService.putAll(JSON.parseObject("{serviceType:'smart_basic',channelId:'web',thirdEcommodityList:["
                + "{ecommodityCode:'P1',categoryCode:'C1',ecommodityName:'Basic monitoring',coverDesc:'24/7 centre',version:'1.0.0'}]}"));
        sdk.remoteConfig.put("service_url_v2_detail", "https://plans.example.com/detail");
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@villa.test", "Secret1!"));
        long homeId = Cloud.createHome("Villa", 0, 0, "", Collections.singletonList("Hall")).getHomeId();
        device(homeId, "hub-1", null, "wg2");
        device(homeId, "pir-1", "hub-1", "pir");
        // A plain member (role 0), who accepted the invitation.
        Cloud.addUser("1", "guest@villa.test", "Secret1!");
        Cloud.addMember(homeId, "1", "guest@villa.test", "Guest", 0);
        Cloud.login("1", "guest@villa.test", "Secret1!");
        Cloud.acceptInvitations();
        Cloud.logout();

        assertNull(tapThePlanAs("guest@villa.test"));
        assertEquals("Purchase denied", ShadowToast.getTextOfLatestToast());

        Cloud.logout();
        ShadowToast.reset();
        assertEquals(LandWebViewActivity.class.getName(), tapThePlanAs("owner@villa.test").getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
