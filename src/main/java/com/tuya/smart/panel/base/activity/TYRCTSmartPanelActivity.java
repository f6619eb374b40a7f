package com.tuya.smart.panel.base.activity;

import android.os.Bundle;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.BaseToolbarActivity;
import unnamed.DeviceManager;
import unnamed.JsonToReactConverter;

/**
 * A device's control panel, opened with the device's id as the "devId" extra. The panel's own
 * content comes from its React Native bundle, which is not part of this app; the screen shows the
 * device's name, and keeps the last shown device's id as "devId" in the app's preferences.
 */
public class TYRCTSmartPanelActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rct_smart_panel);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        String devId = JsonToReactConverter.getDevIdFromActivity(this);
        DeviceBean device = devId == null ? null : DeviceManager.getDeviceBean(devId);
        setTitle(device != null ? device.getName() : getIntent().getStringExtra("title"));
        PreferencesUtil.set("devId", devId == null ? "" : devId);
    }
}
