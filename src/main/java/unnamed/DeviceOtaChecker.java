/*
 * Starts a firmware upgrade for a device only after a chain of checks passes. The device must be
 * in the plugin's cached device list, and the context must be an Activity that is neither
 * finishing nor destroyed. BleOtaService must also supply an upgrade object, and the device must
 * not be shared. Any failed check returns without doing anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.ota.api.BleOtaService;
import com.tuya.smart.panel.newota.check.IOtaChecker;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOtaChecker implements IOtaChecker {
    @Override
    public void a(Context context, String id, IOTACheckResult callback, boolean isFamilyAdmin) {
        // Returns early when the device plugin is absent or the id is not in the cache.
        DeviceBean deviceBean = getDevice(id);
        if (deviceBean == null) {
            return;
        }
        if (!isActivityAlive(context)) {
            return;
        }
        // This is null when BleOtaService is not registered with ServiceManager.
        IFirmwareUpgrade bleOta = getBleUpgrade(context, id);
        // isSharedDevice looks the device up a second time, and a device missing by then counts as
        // not shared.
        if (bleOta != null && !isSharedDevice(id)) {
            bleOta.upgrade();
        }
    }

    public final IFirmwareUpgrade getBleUpgrade(Context context, String devId) {
        BleOtaService otaService = (BleOtaService) ServiceManager.getInstance().getService(BleOtaService.class.getName());
        if (otaService != null)
            return (IFirmwareUpgrade) otaService.getFirmwareUpgrade(context, devId);
        return null;
    }

    public final DeviceBean getDevice(String deviceId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDev(deviceId);
    }

    /**
     * Only a live Activity passes. Any other Context type, such as an application context, returns
     * false.
     */
    public final boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSharedDevice(String id){
        DeviceBean deviceBean = getDevice(id);
        if (deviceBean == null) {
            return false;
        }
        return deviceBean.getIsShare();
    }
}
