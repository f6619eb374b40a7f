/*
 * Looks up devices through the device plugin service registered with PluginManager.
 */
package unnamed

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceHelper {
    /**
     * 根据id获取DeviceBean
     */
    @JvmStatic
    fun getDevice(devId: String?): DeviceBean? {
        // The nullable result is passed straight from getDev, and the plugin service is looked up
        // again on every call.
        return getDevicePlugin().tuyaSmartDeviceInstance.getDev(devId)
    }

    fun getDevicePlugin(): ITuyaDevicePlugin {
        return PluginManager.service(ITuyaDevicePlugin::class.java)
    }
}
