/*
 * Handles the start of a doorbell call by looking up the device in the cached device list. Only
 * lock-category devices pass their id to the shared CameraLockModel. onDestroy releases that
 * model.
 */
package com.tuya.smart.lock.videolock.service;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.ipc.panel.api.AbsCameraDoorbellService;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.CameraLockModel;
import unnamed.LockCategoryChecker;

public class CameraLockServiceImpl extends AbsCameraDoorbellService {

    public CameraLockModel helper = new CameraLockModel();

    @Override
    public void onDestroy() {
        helper.destroy();
    }

    @Override
    public void startDoorbellCall(String devId, String extra) {

        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // Returns quietly when the device plugin service or the cached device is missing, so calls
        // for unknown ids do nothing.
        if (iTuyaDevicePlugin == null) {
            return;
        }

        DeviceBean deviceBean = iTuyaDevicePlugin.getDevListCacheManager().getDev(devId);
        if (deviceBean == null) {
            return;
        }

        // Non-lock devices are ignored, so the model only ever receives lock ids.
        if (LockCategoryChecker.isLockCategory(deviceBean.getCategoryCode())) {
            helper.updateLock(devId);
        }
    }
}
