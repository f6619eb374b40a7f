/*
 * Runs after a device removal once the pre-connect status is known. When it is enabled, it queues
 * RemovedRunnable on the io scheduler; otherwise it does nothing.
 */
package com.tuya.smart.camera.preconnect;

import com.tuya.smart.camera.ICameraResultCallback;

public class HomeRemovedCallback implements ICameraResultCallback<Boolean> {

    public final DeviceRemovedListener deviceListener;
    public final String devId;

    public HomeRemovedCallback(DeviceRemovedListener deviceListener, String devId) {
        this.deviceListener = deviceListener;
        this.devId = devId;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            PreConnectManager.runOnIoStatic(deviceListener.manager, new RemovedRunnable(this));
        }
    }
}
