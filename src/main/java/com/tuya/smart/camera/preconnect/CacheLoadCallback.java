/*
 * Receives the device ids stored for a home and starts pre-connecting them. A null or empty list
 * falls back to the current home's device list through HomeDetailCallback. Otherwise the ids go
 * into the manager's three-entry LRU cache. One task is then queued per cached id, and all of them
 * pull ids from one shared iterator through tryPreConnect. The manager's trying flag refuses a
 * second round while one is running.
 */
package com.tuya.smart.camera.preconnect;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ServiceLocator;

public class CacheLoadCallback implements ITuyaResultCallback<List<String>> {

    public final HomeSwitchCallback homeSwitchCallback;

    public CacheLoadCallback(HomeSwitchCallback homeSwitchCallback) {
        this.homeSwitchCallback = homeSwitchCallback;
    }

    @Override
    public void onSuccess(List<String> result) {
        // A failed read or parse also arrives as null, because queryCachedDevIds reports errors
        // through onSuccess(null).
        if (result == null || (result != null && result.isEmpty())) { // fall back to the home's device list if empty
            AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName());
            if (familyService != null) {
                ITuyaHome home = familyService.getCurrentHome();
                if (home != null) {
                    home.getHomeDetail(new HomeDetailCallback(this));
                }
            }
        } else {
            if (PreConnectManager.isTrying(homeSwitchCallback.manager)) {
                L.i("PreConnectManager", "already try");
                return;
            }
            PreConnectManager.setTrying(homeSwitchCallback.manager, true);
            ArrayList<String> list = new ArrayList<>(result);
            for (Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
                String devId = iterator.next();
                PreConnectCamera camera = new PreConnectCamera(devId);
                // updateCache is false because the ids came from the store. With more than three
                // ids the LRU evicts and closes the oldest, so [a,b,c,d] leaves b, c and d cached.
                PreConnectManager.addCameraStatic(homeSwitchCallback.manager, camera, false);
            }
            List devIds = PreConnectManager.getDevIdsStatic(homeSwitchCallback.manager);
            // Every task shares this iterator, and tryPreConnect advances it under a class lock,
            // so no id is handed to two tasks.
            Iterator<String> sharedIterator = devIds.iterator();
            for (int i = 0; i < devIds.size(); i++) {
                PreConnectManager.runOnTaskStatic(homeSwitchCallback.manager, "preConnect" + i, new NextConnectRunnable(this, sharedIterator));
            }
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }
}
