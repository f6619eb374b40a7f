/*
 * Lazily created app-wide LiveData of the latest scanned device. Any thread may post a device
 * through postDevice, and observers receive the newest value on the main thread.
 */
package com.tuya.smart.activator.ui.kit.data.model;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.sdk.TuyaSdk;

public class ScanDeviceLiveData extends LiveData<TyActivatorScanDeviceBean> {
    public static ScanDeviceLiveData instance;
    public DataChangeListener listener = new DataChangeListener() {


    };

    @MainThread
    public static ScanDeviceLiveData getInstance() {
        if (instance == null) {
            instance = new ScanDeviceLiveData(TuyaSdk.getApplication().getApplicationContext());
        }
        return instance;
    }

    /**
     * The context argument is ignored.
     */
    public ScanDeviceLiveData(Context mContext) {
    }

    public void postDevice(TyActivatorScanDeviceBean deviceBean) {
        // By LiveData rules, several posts before the main thread dispatches deliver only the last
        // device.
        postValue(deviceBean);
    }

    @Override
    public void onActive() {
    }

    @Override
    public void onInactive() {
    }
}
