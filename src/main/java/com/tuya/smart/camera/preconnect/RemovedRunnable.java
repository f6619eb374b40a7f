/*
 * Removes a deleted device's camera from the manager's cache, closing its pre-connection and
 * saving the shortened id list.
 */
package com.tuya.smart.camera.preconnect;

public class RemovedRunnable implements Runnable {

    public final HomeRemovedCallback homeCallback;

    public RemovedRunnable(HomeRemovedCallback homeCallback) {
        this.homeCallback = homeCallback;
    }

    @Override
    public void run() {
        PreConnectManager.removeCameraById(homeCallback.deviceListener.manager, homeCallback.devId);
    }
}
