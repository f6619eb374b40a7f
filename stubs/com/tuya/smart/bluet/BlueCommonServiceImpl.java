// Stand-in for the vendor Bluetooth library's common service: it tells its listeners of the current
// home's devices, the whole list once a listener comes and each time the current home changes (the
// family service's observers), then each device that joins or leaves that home (the SDK's home
// status push).
package com.tuya.smart.bluet;

import com.tuya.smart.bluet.api.BlueCommonService;
import com.tuya.smart.bluet.api.TuyaCombineDeviceUpdateListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ServiceLocator;

public class BlueCommonServiceImpl extends BlueCommonService implements OnFamilyChangeObserver, ITuyaHomeStatusListener {
    private final List<TuyaCombineDeviceUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private long homeId;

    @Override
    public void s1(TuyaCombineDeviceUpdateListener listener) {
        listeners.add(listener);
        AbsFamilyService families = ServiceLocator.findService(AbsFamilyService.class.getName());
        if (families != null) {
            families.registerFamilyObserver(this);
            if (families.getCurrentHomeId() != 0) {
                onFamilyShift(families.getCurrentHomeId(), families.getCurrentHomeName());
            }
        }
    }

    @Override
    public void onFamilyShift(long currentHomeId, String homeName) {
        TuyaHomeSdk.newHomeInstance(currentHomeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                if (home.getHomeId() != homeId) {
                    if (homeId != 0) {
                        TuyaHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(BlueCommonServiceImpl.this);
                    }
                    homeId = home.getHomeId();
                    TuyaHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(BlueCommonServiceImpl.this);
                }
                List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                for (TuyaCombineDeviceUpdateListener l : listeners) {
                    l.a(homeId, devices);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onDeviceAdded(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        for (TuyaCombineDeviceUpdateListener l : listeners) {
            l.i(device);
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        for (TuyaCombineDeviceUpdateListener l : listeners) {
            l.b(devId);
        }
    }

    @Override
    public void onGroupAdded(long groupId) {
    }

    @Override
    public void onGroupRemoved(long groupId) {
    }

    @Override
    public void onMeshAdded(String meshId) {
    }
}
