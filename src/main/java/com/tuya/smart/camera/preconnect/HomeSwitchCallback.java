/*
 * Applies a home change once pre-connect is confirmed enabled. A new home id closes and clears
 * every cached camera and resets the trying flag. An empty cache then triggers loading the ids
 * stored for that home.
 */
package com.tuya.smart.camera.preconnect;

import com.tuya.smart.camera.ICameraResultCallback;

public class HomeSwitchCallback implements ICameraResultCallback<Boolean> {

    public final long homeId;

    public final PreConnectManager manager;

    public HomeSwitchCallback(PreConnectManager manager, long homeId) {
        this.manager = manager;
        this.homeId = homeId;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            if (PreConnectManager.getHomeId(manager) != homeId) {
                // The id is set before clearing, so running chains see the new home: tryPreConnect
                // stops them and closes any late success.
                PreConnectManager.setHomeId(manager, homeId);

                StringBuilder builder = new StringBuilder();
                builder.append("change home, homeId:").append(homeId);
                PreConnectManager.clearCacheStatic(manager);
                PreConnectManager.setTrying(manager, false);
            }
            if (PreConnectManager.getCache(manager).size() == 0) { // load cache

                PreConnectManager.queryCacheStatic(manager, homeId, new CacheLoadCallback(this));
            }
        }

    }
}
