/*
 * Reacts to a cached camera's device being removed: once pre-connect is confirmed enabled,
 * HomeRemovedCallback drops that id from the manager's cache.
 */
package com.tuya.smart.camera.preconnect;

import com.tuya.smart.android.common.utils.L;

public class DeviceRemovedListener implements PreConnectCamera.OnRemovedListener {

    public final PreConnectManager manager;

    public DeviceRemovedListener(PreConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRemoved(String devId) {
        L.i("PreConnectManager", "device onRemoved: " + devId);
        PreConnectManager.checkP2pStatusStatic(manager, new HomeRemovedCallback(this, devId));
    }
}
