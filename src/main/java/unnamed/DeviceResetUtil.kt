/*
 * Resets a device along a path chosen from its device bean. Bluetooth devices, except one product
 * check, are reset through the device plugin. Bridge sub-devices and IHC or Philips bridge devices
 * go through WiserCommonManager, and all others through DeviceResetBusiness. Each path ends by
 * calling the caller's IResultCallback through a listener class. On the DeviceResetBusiness path,
 * a successful reset of a PowerTag leads to a status query and possibly a PowerTag reset. Failures
 * in those later steps are logged and still reported as success.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.wiserlib.WiserCommonManager
import com.tuya.smart.wiserlib.WiserPidUtil

object DeviceResetUtil {

    fun resetDevice(deviceResetBusiness: DeviceResetBusiness, mDevId: String, lResultCallback: IResultCallback) {
        // A missing device bean counts as done: onSuccess is called and nothing else runs.
        val deviceBean =
            BusinessInjectManager.getInstance().deviceBusiness.getDeviceBean(mDevId) ?: lResultCallback.onSuccess().run {
                return@resetDevice
            }

        if (deviceBean.isBluetooth && !WiserPidUtil.isWifiCFMTDevice16AElko(deviceBean.productId)) {
            PluginManager.service(ITuyaDevicePlugin::class.java).newDeviceInstance(mDevId)
                .resetFactory(BluetoothResetCallback(lResultCallback))
        } else {
            resetIhcBridgeDevice(deviceResetBusiness, mDevId, lResultCallback)
        }
    }

    fun resetIhcBridgeDevice(
        deviceResetBusiness: DeviceResetBusiness,
        mDevId: String,
        lResultCallback: IResultCallback
    ) {

        val familyService = MicroContext.findServiceByName(AbsFamilyService::class.java.name) as AbsFamilyService?
        val deviceBean = BusinessInjectManager.getInstance().deviceBusiness.getDeviceBean(mDevId)
        // A sub-device is updated only while its bridge gateway's bean exists; otherwise the
        // caller gets error code IHC_BRIDGE_IS_NOT_EXIST.
        if (WiserPidUtil.isBridgeSubDevice(deviceBean?.productId)) { // bridge的子设备
            val bridgeId = WiserCommonManager.getBridgeGatewayId(mDevId)
            if (BusinessInjectManager.getInstance().deviceBusiness.getDeviceBean(bridgeId) == null) {
                lResultCallback.onError("IHC_BRIDGE_IS_NOT_EXIST", "IHC Bridge is not exist")
                return
            }
            WiserCommonManager.updateSubDevices(familyService?.currentHomeId.toString(), mDevId, BridgeResetListener(lResultCallback))

        } else if (WiserPidUtil.isIHCDevice(deviceBean?.productId) || WiserPidUtil.isPhillipsBridge(deviceBean?.productId)) {
            val devId = deviceBean!!.devId
            // Philips bridges query with type "philips hue"; IHC devices use "ihc".
            val type = if (WiserPidUtil.isPhillipsBridge(deviceBean?.productId)) "philips hue" else "ihc"

            WiserCommonManager.queryDeviceResource(
                type,
                devId,
                IhcResetListener(lResultCallback)
            )
        } else {
            // This path alone can chain into the PowerTag steps, through
            // ResetThenPowerTagListener.
            deviceResetBusiness.resetDevice(mDevId, ResetThenPowerTagListener(lResultCallback, mDevId, deviceResetBusiness))

        }

    }

    fun queryPowerTagStatus(
        deviceResetBusiness: DeviceResetBusiness,
        devId: String?,
        resultCallback: IResultCallback
    ) {
        deviceResetBusiness.queryPowerTagStatus(devId, PowerTagStatusListener(resultCallback, deviceResetBusiness, devId))
    }

    fun resetPowerTag(
        deviceResetBusiness: DeviceResetBusiness,
        devId: String?,
        resultCallback: IResultCallback
    ) {
        deviceResetBusiness.setPowerTagStatus(devId, PowerTagResetListener(resultCallback))
    }

    class ResetThenPowerTagListener(
        val callback: IResultCallback,
        val deviceId: String,
        val deviceResetBusiness: DeviceResetBusiness,
    ) : Business.ResultListener<Boolean> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            // Only devices passing isPowerTag go on to the status query; all others finish with
            // success here.
            if (WiserPidUtil.isPowerTag(deviceId)) {
                queryPowerTagStatus(deviceResetBusiness, deviceId, callback)
            } else {
                callback.onSuccess()
            }
        }
    }

    class PowerTagStatusListener(
        private val callback: IResultCallback,
        private val deviceResetBusiness: DeviceResetBusiness,
        private val deviceId: String?
    ) : Business.ResultListener<JSONObject> {
        /**
         * A failed status query is still reported as success, because the device reset itself
         * already succeeded.
         */
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
            L.e("devuser", "powerTagStatusGet onFailure")
            callback.onSuccess()
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
            // A true status triggers the PowerTag reset. False, null or a missing key end in
            // success, and a non-Boolean value throws at the cast.
            if (bizResult != null && bizResult.get("status") != null) {
                var isMainPowerTag = bizResult.get("status") as Boolean?
                L.e("devuser", "onSuccess isMainPowerTag：" + isMainPowerTag)
                if (isMainPowerTag == true) {
                    resetPowerTag(deviceResetBusiness, deviceId, callback)
                } else {
                    callback.onSuccess()
                }
            } else {
                L.e("devuser", "onSuccess")
                callback.onSuccess()
            }
        }

    }
    class PowerTagResetListener(private val callback: IResultCallback) : Business.ResultListener<Boolean> {
        /**
         * The PowerTag reset reports success either way; a failure is only logged.
         */
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            L.e("devuser", "powerTagStatusGet onFailure")
            callback.onSuccess()
        }
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            L.e("devuser", "onSuccess")
            callback.onSuccess()
        }
    }

    class IhcResetListener(val callback: IResultCallback) : Business.ResultListener<Boolean> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback.onSuccess()
        }
    }

    /**
     * Forwards the plugin's reset result to the caller's callback unchanged.
     */
    class BluetoothResetCallback(private val callback: IResultCallback) : IResultCallback {
        override fun onError(code: String, error: String) {
            callback.onError(code, error)
        }

        override fun onSuccess() {
            callback.onSuccess()
        }
    }

    class BridgeResetListener(
        val callback: IResultCallback
    ) : Business.ResultListener<Boolean> {
        /**
         * Passes the server's error code and message through; both may be null when no response is
         * given.
         */
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback.onSuccess()
        }


    }
}
