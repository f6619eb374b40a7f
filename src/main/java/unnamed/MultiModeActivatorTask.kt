/*
 * Runs BLE-plus-Wi-Fi device activation and reports the outcome through builder.listener. activate
 * validates the builder and takes the uuid and scan device either from a converted
 * tyActivatorScanDeviceBean or from builder.uuid. It then defaults a null password to an empty
 * string and fetches a token first when none is set. startMultiModeActivator copies device and
 * network fields into a MultiModeActivatorBean and starts a new multi-mode activator, turning its
 * failures into a limit bean or an error bean. The uuid field is set in activate and read by error
 * reporting and by stop, so stop needs activate to have assigned it first.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.sdk.api.IMultiModeActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.MultiModeActivatorBean

class MultiModeActivatorTask : BaseActiveUseCase() {

    companion object

    private lateinit var uuid: String

    override fun activate(builder: ActivatorBuilder) {
        val deviceBean = builder.tyActivatorScanDeviceBean
        // A missing ssid, or neither scan bean given, is rejected as INVALID_PARAMETER; no uuid is
        // attached because none is known yet.
        if (TextUtils.isEmpty(builder.ssid) || (deviceBean == null && builder.scanDeviceBean == null)) {
            builder.listener.onActiveError(
                createErrorBean(
                    ActivatorErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.BLE_WIFI
                )
            )
            return
        }

        if (deviceBean != null) {
            uuid = deviceBean.uniqueId
            // The converted scan bean replaces builder.scanDeviceBean; a null conversion makes
            // activate return without any listener callback.
            builder.scanDeviceBean =
                (ScanDeviceConverter.toDiscoverDeviceData(deviceBean) ?: return).scanDeviceBean
        } else {
            uuid = builder.uuid
            // In this branch scanDeviceBean is non-null from the check above, but builder.uuid
            // must also be non-empty.
            if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(builder.ssid)) {
                builder.listener.onActiveError(
                    createErrorBean(
                        ActivatorErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.BLE_WIFI
                    )
                )
                return
            }
        }

        builder.apply {
            // pwd is later copied from password, so an open network is sent as an empty string
            // rather than null.
            if (password == null) password = ""
        }

        // Without a token, activation continues only from the token callback; a token failure
        // reports GET_TOKEN_FAILURE together with the uuid.
        if (TextUtils.isEmpty(builder.token)) {
            TokenManager.getInstance().requestToken(object : IDataCallBack<String> {
                override fun onSuccess(result: String) {
                    builder.token = result
                    startMultiModeActivator(builder)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    builder.listener.onActiveError(
                        createErrorBean(
                            ActivatorErrorCode.GET_TOKEN_FAILURE.errorCode,
                            errorMessage,
                            TyDeviceActiveModeEnum.BLE_WIFI,
                            uuid
                        )
                    )
                }
            })
        } else {
            startMultiModeActivator(builder)
        }
    }

    private fun startMultiModeActivator(builder: ActivatorBuilder) {
        val deviceBean = MultiModeActivatorBean()
        // The !! relies on activate having run first, which either found scanDeviceBean set or
        // assigned it from the conversion.
        val bleDeviceBean = builder.scanDeviceBean!!
        deviceBean.apply {
            deviceType = bleDeviceBean.deviceType
            uuid = bleDeviceBean.uuid
            address = bleDeviceBean.address
            mac = bleDeviceBean.mac
            ssid = builder.ssid
            pwd = builder.password
            token = builder.token
            productId = bleDeviceBean.productId
            flag = bleDeviceBean.flag
            homeId = DeviceManagerHolder.HomeManagerHolder.getCurrentHomeId()
            // The first phase may last 60,000 ms and the whole run 120,000 ms.
            phase1Timeout = 60 * 1000L
            timeout = 60 * 1000L * 2
        }

        val activator = TuyaPluginFacade.getActivator2().newMultiModeActivator()
        activator.startActivator(deviceBean, object : IMultiModeActivatorListener {
            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                with(handle as? ConfigErrorBean) {
                    // These two bind errors go to onActiveLimited as a limit bean with device
                    // details, instead of through onActiveError.
                    if (this != null && (TextUtils.equals(errorCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))) {
                        val errorBean = TyDeviceActiveLimitBean().apply {
                            this.errorCode = this@with.errorCode
                            this.errorMsg = this@with.errorMsg
                            this.iconUrl = this@with.iconUrl
                            id = this@with.devId
                            name = this@with.name
                            this.uuid = this@MultiModeActivatorTask.uuid
                            mode = TyDeviceActiveModeEnum.BLE_WIFI
                        }

                        builder.listener.onActiveLimited(errorBean)
                        return
                    }
                }


                // The Int code is compared as a string with WIFI_PASSWORD_ERROR's code, and the
                // resulting flag travels in the error bean.
                val wifiError: Boolean =
                    TextUtils.equals(code.toString(), ActivatorErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                builder.listener.onActiveError(
                    createErrorBean(
                        code.toString(),
                        msg,
                        TyDeviceActiveModeEnum.BLE_WIFI,
                        uuid,
                        wifiError
                    )
                )
            }

            override fun onSuccess(deviceBean: DeviceBean?) {
                builder.listener.onActiveSuccess(deviceBean!!)
            }
        })
    }

    /**
     * A fresh activator is created here and stopped by the uuid captured in activate, not through
     * the instance started earlier.
     */
    override fun stop() {
        val activator = TuyaPluginFacade.getActivator2().newMultiModeActivator()
        activator.stopActivator(uuid)
    }

}
