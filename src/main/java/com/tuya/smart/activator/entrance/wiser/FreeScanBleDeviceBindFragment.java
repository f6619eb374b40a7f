/*
 * Binds a device found by a free scan, using FreeScanBleDevicePresenter. newInstance stores the
 * device UUID, and the scan config as JSON, in the arguments, and onCreate reads them back. The
 * base class calls createPresenter later, in onActivityCreated, so both fields are already set.
 * setBindResult reports the outcome to the host activity and finishes it.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import unnamed.DeviceBindPresenter;
import unnamed.FreeScanBleDevicePresenter;

public class FreeScanBleDeviceBindFragment extends FreeScanDeviceBindFragment{
    public String deviceUuid;
    public DeviceScanConfigBean scanBean;

    public static FreeScanBleDeviceBindFragment newInstance(String deviceUuid, DeviceScanConfigBean configBean){
        Bundle bundle = new Bundle();
        FreeScanBleDeviceBindFragment fragment = new FreeScanBleDeviceBindFragment();
        bundle.putString("key_device_uuid", deviceUuid);
        bundle.putString("scan_bean", JSON.toJSONString(configBean));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The result code is RESULT_OK in both cases. Success adds the device ID, and failure adds the
     * error code, ID, message, icon URL and name from bean, so callers tell the cases apart by the
     * extras.
     */
    public void setBindResult(boolean success, String deviceName, String uuid, String deviceId, TyDeviceActiveLimitBean bean) {
        Intent intent = new Intent();
        intent.putExtra("key_uuid", uuid);
        intent.putExtra("key_deviceName", deviceName);
        if (success) {
            intent.putExtra("key_deviceId", deviceId);
        } else {
            intent.putExtra("key_error_code", bean.getErrorCode());
            intent.putExtra("key_error_devId", bean.getId());
            intent.putExtra("key_error_msg", bean.getErrorMsg());
            intent.putExtra("key_error_iconUrl", bean.getIconUrl());
            intent.putExtra("key_error_name", bean.getName());
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceUuid = arguments.getString("key_device_uuid");
            // The config bean is parsed back from JSON because the arguments carry it as a string.
            scanBean = JSON.parseObject(arguments.getString("scan_bean"), DeviceScanConfigBean.class);
        }
    }

    @Override
    public DeviceBindPresenter createPresenter() {
        return new FreeScanBleDevicePresenter(getActivity(), this, this, deviceUuid, scanBean);
    }
}
