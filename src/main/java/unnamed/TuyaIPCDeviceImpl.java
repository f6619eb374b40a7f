/*
 * Camera-facing device lookups that delegate to the device list manager of the ITuyaDevicePlugin
 * service. Each method resolves the plugin and its manager again on every call. If either is
 * missing, the getters return null and queryDev does nothing. A missing plugin is logged in every
 * method except getDeviceBean, while a missing manager is never logged.
 */
package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaIPCDeviceImpl implements ITuyaIPCDevice {

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialized, and JVM class
     * initialization makes that happen only once, even across threads.
     */
    public static class SingletonHolder {
        public static final TuyaIPCDeviceImpl INSTANCE = new TuyaIPCDeviceImpl();
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (null == devicePlugin) {
            return null;
        }
        ITuyaDeviceListManager deviceManager = devicePlugin.getTuyaSmartDeviceInstance();
        if (null != deviceManager) {
            return deviceManager.getDev(devId);
        } else {
            return null;
        }
    }

    @Override
    public Object getDp(String devId, String dpCode) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

        if (devicePlugin == null) {
            L.e("TuyaIPCDevice", "TuyaDevicePlugin is null");
            return null;
        }

        ITuyaDeviceListManager deviceManager = devicePlugin.getTuyaSmartDeviceInstance();
        if (null != deviceManager) {
            // Returns whatever the manager reports for this data point code, typed as Object.
            return deviceManager.getDp(devId, dpCode);
        }
        return null;
    }

    @Override
    public DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

        if (null == devicePlugin) {
            L.e("TuyaIPCDevice", "TuyaDevicePlugin is null");
            return null;
        }

        ITuyaDeviceListManager deviceManager = devicePlugin.getTuyaSmartDeviceInstance();
        if (null != deviceManager) {
            return deviceManager.getSubDeviceBeanByNodeId(meshId, nodeId);
        } else {
            return null;
        }
    }

    @Override
    public void queryDev(String devID, ITuyaDataCallback<DeviceBean> deviceBeanCallback) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != devicePlugin ) {
            ITuyaDeviceListManager deviceManager = devicePlugin.getTuyaSmartDeviceInstance();
            if (null != deviceManager) {
                // The callback is handed on only here, so with no plugin or no manager the caller
                // never hears back.
                deviceManager.queryDev(devID, deviceBeanCallback);
            }
        } else {
            L.e("TuyaIPCDevice", "TuyaDevicePlugin is null");
        }
    }

}
