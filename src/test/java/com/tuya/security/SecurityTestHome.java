package com.tuya.security;

import com.tuya.security.armed.AbsSecurityDataService;
import com.tuya.security.armed.callback.ISecurityArmedDataCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.ServiceLocator;

/** A signed-in user with one home, handed to the arming UI as its data, as the host app does. */
final class SecurityTestHome {
    final long homeId;

    SecurityTestHome() throws Cloud.Refusal {
        Cloud.reset();
        User user = Cloud.addUser("1", "owner@example.com", "secret1");
        Cloud.startSession(user);
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        AbsSecurityDataService data = ServiceLocator.getService(AbsSecurityDataService.class.getName());
        data.setDataCallback(new ISecurityArmedDataCallback() {
            @Override
            public long getHomeId() {
                return homeId;
            }

            @Override
            public int getArmedMode() {
                return 0;
            }

            @Override
            public List<String> getDeviceIds() {
                return new ArrayList<>();
            }
        });
    }

    /** Makes the home the current one. */
    void makeCurrent() {
        ServiceLocator.<AbsFamilyService>getService(AbsFamilyService.class.getName()).O1(homeId, "Home");
    }

    DeviceBean addDevice(String devId, String parentDevId, String category) throws Cloud.Refusal {
        DeviceBean d = new DeviceBean();
        d.setDevId(devId);
        d.setName(devId);
        d.setParentDevId(parentDevId);
        d.setCategory(category);
        // As the SDK gives them: with their product, which carries the category.
        ProductBean product = new ProductBean();
        product.setCategory(category);
        d.setProductBean(product);
        return Cloud.addDevice(homeId, d);
    }
}
