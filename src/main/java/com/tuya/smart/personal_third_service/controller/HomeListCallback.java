/*
 * Joins the user's homes with the energy configuration array and reports the result to the
 * presenter. For each home it scans the array for entries that carry both activeStatus and homeId
 * and whose homeId matches, and builds one status bean per match. It maps these through
 * EliqEnergyMapper and stores the result in the view. On error the view gets a null energy bean
 * instead, and both paths then load integrations.
 */
package com.tuya.smart.personal_third_service.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.personal_third_service.EliqEnergyBean;
import com.tuya.smart.wiserlib.EliqEnergyStatusBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.EliqEnergyMapper;

public class HomeListCallback implements ITuyaGetHomeListCallback{
    public final ServiceConfigCallback callback;
    /**
     * The configuration array received by ServiceConfigCallback; each entry is read as a JSON
     * object.
     */
    public final JSONArray array;

    public HomeListCallback(ServiceConfigCallback callback, JSONArray bean){
        this.callback = callback;
        this.array = bean;
    }

    @Override
    public void onError(String errorCode, String error) {
        callback.presenter.view.setEnergyBean(null);
        callback.presenter.loadThirdIntegrations(callback.context);
    }

    @Override
    public void onSuccess(List<HomeBean> list) {
        List<EliqEnergyStatusBean> statusBeans = new ArrayList<>();
        // Example: homes 101 and 102, with an array holding one entry for homeId 101 that has an
        // activeStatus, yield a single status bean named after home 101; home 102 gets none.
        for (int i = 0; i < list.size(); i++) {
            HomeBean bean1 = list.get(i);
            if (bean1 == null) {
                continue;
            }
            long beanHomeId = bean1.getHomeId();
            for (int j = 0; j < array.size(); j++) {
                JSONObject fromObject = (JSONObject) array.get(j);
                if (!fromObject.containsKey("activeStatus")) {
                    continue;
                }
                if (!fromObject.containsKey("homeId")) {
                    continue;
                }
                Integer status = (Integer) fromObject.get("activeStatus");
                Long homeId = fromObject.getLong("homeId");
                if (status != null && homeId != null) {
                    // The Long is unboxed before it is compared with the
                    // home id.
                    if (homeId == beanHomeId) {
                        EliqEnergyStatusBean statusBean =
                                new EliqEnergyStatusBean(homeId, -1,
                                        status, bean1.getName(), -1);
                        statusBeans.add(statusBean);
                    }
                }
            }
        }

        EliqEnergyBean energyStatus = EliqEnergyMapper.INSTANCE.toEnergyBean(callback.context,statusBeans);
        callback.presenter.view.setEnergyBean(energyStatus);
        callback.presenter.loadThirdIntegrations(callback.context);
    }
}
