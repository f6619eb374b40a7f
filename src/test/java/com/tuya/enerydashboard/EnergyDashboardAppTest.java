package com.tuya.enerydashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.homepage.device.list.WiserHomeManager;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import unnamed.SchemeNavigator;
import unnamed.ServiceLocator;

/** The app-wide clear ("global_clear_event") reaches the energy dashboard's module, which drops the cached energy product and fetches it again. */
@RunWith(RobolectricTestRunner.class)
public class EnergyDashboardAppTest {

    @After
    public void forget() {
        WiserHomeManager.INSTANCE.clearEnergyProductBean();
        Cloud.reset();
    }

    @Test
    public void globalClearFetchesTheEnergyProductAgain() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        long homeId = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList()).getHomeId();
        ServiceLocator.<AbsFamilyService>findService(AbsFamilyService.class.getName()).O1(homeId, "Flat");
        ProductBean stale = new ProductBean();
        stale.setId("stale");
        WiserHomeManager.INSTANCE.setEnergyProductBean(stale);
        CloudApi.serve("tuya.m.device.ref.info.list", post -> JSONObject.parseArray("[{\"id\":\"wdu8skfpbsgzptyt\"}]"));

        SchemeNavigator.openLink("global_clear_event");
        for (int i = 0; i < 300 && (WiserHomeManager.INSTANCE.getEnergyProductBean() == null
                || "stale".equals(WiserHomeManager.INSTANCE.getEnergyProductBean().getId())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("wdu8skfpbsgzptyt", WiserHomeManager.INSTANCE.getEnergyProductBean().getId());
    }
}
