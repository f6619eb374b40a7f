/*
 * Handles the first step of loading the energy configuration. A failed or empty response clears
 * the view's energy bean and goes straight to loading integrations. A non-empty array triggers a
 * home list query whose HomeListCallback finishes the job.
 */
package com.tuya.smart.personal_third_service.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ServiceConfigCallback implements Business.ResultListener<JSONArray>{
    /**
     * Stored as fields because HomeListCallback reaches the presenter and context through this
     * object.
     */
    public final WiserMoreServiceController.MoreServicePresenter presenter;
    public final Context context;
    public ServiceConfigCallback(WiserMoreServiceController.MoreServicePresenter presenter,Context context){
        this.presenter = presenter;
        this.context = context;
    }


    @Override
    public void onFailure(BusinessResponse businessResponse, JSONArray bean, String errorCode) {
        presenter.view.setEnergyBean(null);
        presenter.loadThirdIntegrations(context);
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, JSONArray bean, String apiName) {
        if (bean == null || bean.size() == 0) {
            presenter.view.setEnergyBean(null);
            presenter.loadThirdIntegrations(context);
            return;
        }
        TuyaHomeSdk.getHomeManagerInstance().
                queryHomeList(new HomeListCallback(this, bean));
    }
}
