package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.Map;

import unnamed.BaseToolbarActivity;
import unnamed.DeviceManager;
import unnamed.DevicePanelPresenter;
import unnamed.IDevicePanelView;
import unnamed.JsonToReactConverter;
import unnamed.KeyValueHolder;
import unnamed.PanelLoader;
import unnamed.RnDevicePanelPresenterV2;

/**
 * A device's control panel, opened with the device's id as the "devId" extra. The panel's own
 * content comes from its React Native bundle, which is not part of this app; the screen shows the
 * device's name and, through its presenter's panel loader, the device's data points as they change.
 * It keeps the last shown device's id as "devId" in the app's preferences. A PowerTag 14A product's
 * panel runs RnDevicePanelPresenterV2, the presenter that checks the product's automatic firmware
 * update before the panel loads; any other device's panel runs DevicePanelPresenter, which also hears
 * a gateway's sub-devices.
 */
public class TYRCTSmartPanelActivity extends BaseToolbarActivity implements IDevicePanelView {
    public DevicePanelPresenter presenter;
    public RnDevicePanelPresenterV2 presenterV2;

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
        if (!TextUtils.isEmpty(devId) && WiserPidUtil.isPowerTag14AProduct(devId)) {
            presenterV2 = new RnDevicePanelPresenterV2(this, devId);
            presenterV2.onPanelReady();
        } else if (!TextUtils.isEmpty(devId)) {
            presenter = new DevicePanelPresenter(this, devId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        if (presenterV2 != null) {
            presenterV2.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (presenterV2 != null) {
            presenterV2.onDestroy();
        }
    }

    @Override
    public void onDpsChanged(String dps) {
        // A 14A product's panel is not loaded while its firmware update prompt is open.
        PanelLoader loader = presenter != null ? presenter.panelLoader : presenterV2.panelHelper;
        if (loader != null) {
            loader.show();
        }
    }

    @Override
    public void onDeviceInfoUpdate() {
        DeviceBean device = DeviceManager.getDeviceBean(JsonToReactConverter.getDevIdFromActivity(this));
        setTitle(presenter != null ? presenter.getDeviceName() : device != null ? device.getName() : "");
    }

    // The React Native panel hears the reports below; the data-point view shows data points only.
    @Override
    public void onDpsReport(String dps, Map dpsTime, int dpsSource) {
    }

    @Override
    public void onSubDevDpsChanged(String devId, String dps) {
    }

    @Override
    public void on433SubDevDpsChanged(String devId, String dps) {
    }

    @Override
    public void onSubDevListChanged(String devId, String change, WritableMap device) {
    }

    @Override
    public void onSubDevInfoChanged(String devId, WritableMap device) {
    }

    @Override
    public void onStatusChanged(boolean online) {
    }

    @Override
    public void onNetworkStatusChanged(boolean online) {
    }

    @Override
    public void onLocalOnlineChanged(boolean localOnline) {
    }

    @Override
    public void onKeyValueEvent(KeyValueHolder holder) {
    }
}
