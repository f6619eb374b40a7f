/*
 * Keeps one device handle per device id in a process-wide singleton map. getDevice creates a
 * handle on first request and reuses it after that. unRegisterAllDevListener detaches the listener
 * of each cached handle and then empties the map, so later getDevice calls build fresh handles.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 设备管理类
 */
public enum DeviceManager2 {
    INSTANCE;

    public final Map<String, ITuyaDevice> devices = new HashMap<>();

    /**
     * 获取设备，不存在时创建并缓存
     *
     * @param devId       设备 ID
     */
    public ITuyaDevice getDevice(String devId) {
        ITuyaDevice mITuyaDevice = devices.get(devId);
        // A missing key and a key mapped to null both lead here, so a new instance is created and
        // stored.
        if (mITuyaDevice == null) {
            mITuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
            devices.put(devId, mITuyaDevice);
        }
        return mITuyaDevice;
    }

    /**
     * 解注册所有设备监听并清空缓存
     */
    public void unRegisterAllDevListener() {
        Iterator<String> iterator = devices.keySet().iterator();
        while (iterator.hasNext()) {
            ITuyaDevice device = devices.get(iterator.next());
            if (device != null) {
                device.unRegisterDevListener();
            }
        }
        // Clearing after the loop keeps the key iterator valid while it walks the map.
        devices.clear();
    }
}
