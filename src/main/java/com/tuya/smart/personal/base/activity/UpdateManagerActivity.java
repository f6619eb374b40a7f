/*
 * Lists the current home's devices that the server reports as needing an upgrade, and shows how
 * many that is against all devices in the home. initData resolves the home id through the family
 * service, fetches the upgradable device ids, and keeps only those the SDK's local device cache
 * knows. It then refills the shared deviceList, updates both count labels and passes the list to
 * the adapter.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DeviceUpgradeAdapter;
import unnamed.PersonalIdRes;
import unnamed.PersonalLayoutRes;
import unnamed.PersonalStringRes;
import unnamed.ServiceLocator;
import unnamed.ToastUtil2;
import unnamed.UserPropertyBusiness;

public class UpdateManagerActivity extends BaseActivity {
    public TextView titleText;
    public TextView countText;
    public TextView allCountText;
    public DeviceUpgradeAdapter adapter;
    /**
     * The adapter is built on this same list in initView. The list is refilled in place and passed
     * again through setDevices when results arrive.
     */
    public List<DeviceBean> deviceList = new ArrayList<>();

    @Override
    public String getPageName() {
        return "UpdateManagerActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PersonalLayoutRes.activity_update_manager);
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(PersonalStringRes.sewiser_update_manager);
        setDisplayHomeAsUpEnabled();
    }

    public final void initView() {
        countText = findViewById(PersonalIdRes.tv_update_count);
        allCountText = findViewById(PersonalIdRes.tv_all_count);
        titleText = findViewById(PersonalIdRes.tv_update_title);
        RecyclerView recyclerView = findViewById(PersonalIdRes.rv_list);
        adapter = new DeviceUpgradeAdapter(this, deviceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns 0 when no family service is registered. That 0 is then sent to the upgrade request
     * and used for the device list lookup.
     */
    public final long getFamilyId(){
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance()
                .getService(AbsFamilyService.class.getName());

        if (familyService != null) {
            return familyService.getCurrentHomeId();
        }
        return 0;
    }

    public final void initData() {
        long currentFamilyId = getFamilyId();
        UserPropertyBusiness business = new UserPropertyBusiness();
        business.getUpgradeList(currentFamilyId, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<String> result, String errorMsg) {
                if (bizResponse != null) {
                    ToastUtil2.showToast(UpdateManagerActivity.this, bizResponse.getErrorMsg());
                }
                titleText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<String> result, String apiName) {
                // Ids missing from the local device cache are dropped. For example, if the server
                // returns 3 ids and 1 is unknown locally, the count label shows 2.
                List<DeviceBean> deviceBeans = new ArrayList<>();
                if (result != null && !result.isEmpty()) {
                    for (int i = 0; i < result.size(); i++) {
                        String devId = result.get(i);
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        if (deviceBean != null) {
                            deviceBeans.add(deviceBean);
                        }
                    }
                }
                // The list is cleared before the new devices are added, so a repeat call replaces
                // the old entries instead of appending to them.
                deviceList.clear();
                deviceList.addAll(deviceBeans);

                List<DeviceBean> allDeviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentFamilyId);
                countText.setText(String.format("%s %d", getString(PersonalStringRes.sewiser_update_count), deviceList.size()));
                allCountText.setText(String.format("%s %d ", getString(PersonalStringRes.sewiser_all_count), allDeviceBeans.size()));
                adapter.setDevices(deviceList);

                titleText.setText(getString(PersonalStringRes.sewiser_update_device));
                // The title stays invisible when no device needs an upgrade. A failed request also
                // hides it.
                if (deviceList.size() == 0) {
                    titleText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
