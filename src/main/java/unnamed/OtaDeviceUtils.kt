/*
 * Answers over-the-air update questions about devices read from the device plugin's cache:
 * extension modules, local BLE presence, production runtime, BLE-plus-Wi-Fi products, and which
 * OtaMethod applies. A missing plugin service or device record makes each lookup give null or
 * false instead of failing.
 */
package unnamed

import android.text.TextUtils

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.interior.api.ITuyaBlePlugin
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.ota.ui.kit.bean.GalaxyLinkMethod
import com.tuya.smart.ota.ui.kit.bean.MeshMethod
import com.tuya.smart.ota.ui.kit.bean.OtaMethod
import com.tuya.smart.ota.ui.kit.bean.SingleBleMethod
import com.tuya.smart.ota.ui.kit.bean.WifiMethod
import com.tuya.smart.sdk.bean.DeviceBean

object OtaDeviceUtils {

    @JvmStatic
    fun getDevice(devId: String): DeviceBean? {
        return (PluginManager.service(ITuyaDevicePlugin::class.java)
            ?: return null).devListCacheManager.getDev(devId)
    }

    /**
     * 判断设备是否有拓展模块
     */
    @JvmStatic
    fun hasExtModule(devId: String): Boolean {
        // This is true only when the device exists, has meta, and holds a non-null value under
        // ext_module_in.
        return getDevice(devId)?.meta?.get("ext_module_in") != null
    }


    @JvmStatic
    fun isBleOnline(devId: String) = getBleManager()?.isBleLocalOnline(devId) ?: false

    @JvmStatic
    fun isProdDevice(devId: String): Boolean {
        val devBean = getDevice(devId)
        if (devBean != null) {
            // A device whose gwType is exactly "v" never counts as production, whatever its
            // runtimeEnv is.
            if (!TextUtils.equals("v", devBean.gwType)) {
                return TextUtils.equals("prod", devBean.runtimeEnv)
            }
        }
        return false
    }

    @JvmStatic
    fun isBluetoothWifiDevice(devId: String): Boolean {
        val devBean = getDevice(devId)
        return devBean != null && devBean.isBluetooth && devBean.productBean != null && devBean.productBean.hasWifi()
    }

    @JvmStatic
    fun getOtaMethod(devId: String): OtaMethod? {
        val devBean = getDevice(devId) ?: return null
        // The branches are tried in order, so a Galaxy link device wins even when its ability is
        // 5. The mesh flags are read only for other devices, and whatever is left falls to
        // WifiMethod.
        return when {
            isGalaxyLinkDevice(devBean) -> {
                GalaxyLinkMethod
            }
            devBean.ability == 5 -> {
                SingleBleMethod
            }
            else -> {
                if (devBean.isSigMesh or devBean.isBlueMesh) {
                    MeshMethod
                } else {
                    WifiMethod
                }
            }
        }
    }

    fun getBleManager(): ITuyaBleManager? {
        return (
            PluginManager.service(
                ITuyaBlePlugin::class.java
            ) ?: return null
            ).tuyaBleManager
    }


    fun parseFirstCategory(pcc: String): String {
        return if (pcc.isEmpty()) {
            ""
        } else {
            // For "ab3,xyz" this returns "ab3"; a string without a comma comes back whole.
            pcc.split(",".toRegex()).toTypedArray()[0]
        }
    }

    fun hasCategoryThree(deviceBean: DeviceBean): Boolean {
        return try {
            val cc = deviceBean.category
            val ccp = parseFirstCategory(cc)
            // A null category, or a first category shorter than three characters, throws here and
            // is caught below as false.
            if (ccp.isEmpty()) false else ccp[2] == '3'
        } catch (e: Exception) {
            false
        }
    }

    /**
     * This needs '3' at index 2 of the first category and a communicationId that differs from
     * devId.
     */
    fun isGalaxyLinkDevice(deviceBean: DeviceBean) =
        hasCategoryThree(deviceBean) &&
            !TextUtils.equals(deviceBean.communicationId, deviceBean.devId)
}
