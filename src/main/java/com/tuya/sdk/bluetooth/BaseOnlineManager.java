package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.DpsCache;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the local online state of devices that are only heard over the air: a device counts as
 * its manager's default until it is first reported, and a change is written to the device's record
 * (DeviceBean.isOnline). The subclass's timer runs on the main looper (handleMessage).
 */
public abstract class BaseOnlineManager implements Handler.Callback {

    public final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    public final DpsCache mDpsCache = new DpsCache(mHandler);

    public final Map<String, Boolean> mDeviceLocalOnlineStatus = new ConcurrentHashMap<>();

    public abstract boolean getDefaultOnlineStatus();

    public boolean isOnline(String devId) {
        Boolean online = mDeviceLocalOnlineStatus.get(devId);
        return online == null ? getDefaultOnlineStatus() : online;
    }

    /**
     * Stores the state; when it differs from the one before and update is set, the device's record
     * takes it too.
     */
    public void updateDeviceOnlineStatus(String devId, boolean online, boolean update) {
        boolean before = isOnline(devId);
        mDeviceLocalOnlineStatus.put(devId, online);
        if (update && before != online) {
            DeviceBean device = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            if (device != null) {
                device.setIsOnline(online);
            }
        }
    }
}
