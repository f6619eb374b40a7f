/*
 * Fallback used when no ids are stored for a home: it collects the current home's device ids and
 * starts exactly three tasks sharing one iterator over them. Each task's chain ends at its first
 * successful pre-connect, so these tasks yield at most three connections, the cache's capacity.
 */
package com.tuya.smart.camera.preconnect;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeDetailCallback implements ITuyaHomeResultCallback {

    public final CacheLoadCallback cacheLoadCallback;

    public HomeDetailCallback(CacheLoadCallback cacheLoadCallback) {
        this.cacheLoadCallback = cacheLoadCallback;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        L.e("PreConnectManager", "getHomeDetail error: " + errorMsg);
    }

    @Override
    public void onSuccess(HomeBean homeBean) {

        if (PreConnectManager.isTrying(cacheLoadCallback.homeSwitchCallback.manager)) {
            L.i("PreConnectManager", "already try");
            return;
        }
        List<DeviceBean> deviceBeans = homeBean.getDeviceList();
        // An empty device list starts nothing and leaves the trying flag unset.
        if (!deviceBeans.isEmpty()) {
            List<String> devIdList = new CopyOnWriteArrayList<>();
            for (DeviceBean bean : deviceBeans) {
                devIdList.add(bean.getDevId());
            }
            // The iterator walks the list as it stands now, and tryPreConnect advances it under a
            // class lock so tasks never take the same id.
            final Iterator<String> iterator = devIdList.iterator();
            PreConnectManager.setTrying(cacheLoadCallback.homeSwitchCallback.manager, true);
            L.i("PreConnectManager", "begin try");
            for (int i = 0; i < 3; i++) {
                PreConnectManager.runOnTaskStatic(cacheLoadCallback.homeSwitchCallback.manager, "preConnect" + i, new ConnectLaterRunnable(this, iterator));
            }
        }
    }

}
