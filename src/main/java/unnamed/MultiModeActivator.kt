/*
 * Runs BLE multi-mode device activation. activate() validates the scan input, resolves a uuid,
 * fetches a pairing token if the builder has none, then starts the SDK activator with a two-minute
 * timeout. Results go to builder.listener as a success, as a limited-device bean for two
 * bind-conflict codes, or as an error bean tagged MULT_BLE. The uuid field is state shared across
 * the flow: error and limit beans carry it, and stop() uses it to halt activation. activate() must
 * therefore have reached its assignment before stop() is called.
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
import java.util.concurrent.TimeUnit

internal class MultiModeActivator: BaseActiveUseCase() {
    /**
     * Set in activate() from the scan bean's uniqueId or from builder.uuid; every failure reported
     * after that point carries it.
     */
    private lateinit var uuid: String
    override fun activate(builder: ActivatorBuilder) {
        StringBuilder().append("start: ").append(builder)
        // With neither scan bean given, the call fails before any uuid exists, so the error bean
        // has no id and an empty message.
        if (builder.tyActivatorScanDeviceBean == null && builder.scanDeviceBean == null) {
            builder.listener.onActiveError(
                    createErrorBean(
                            ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                            "",
                            TyDeviceActiveModeEnum.MULT_BLE
                    )
            )
            return
        }

        // A non-null tyActivatorScanDeviceBean takes precedence: it is converted, and its
        // scanDeviceBean overwrites whatever the builder held.
        builder.tyActivatorScanDeviceBean?.let {
            val tyScanBean = ScanDeviceConverter.convert(it)
            if (tyScanBean == null) {
                builder.listener.onActiveError(
                        createErrorBean(
                                ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                                "",
                                TyDeviceActiveModeEnum.MULT_BLE
                        )
                )
                return
            }
            uuid = it.uniqueId
            builder.scanDeviceBean = tyScanBean.scanDeviceBean
        } ?: run {
            //设备扫描类型没有值，直接使用外部uuid
            uuid = builder.uuid
            // Reaching here means tyActivatorScanDeviceBean was null, so the check above
            // guarantees builder.scanDeviceBean is non-null and only the uuid still needs
            // validating.
            if (TextUtils.isEmpty(uuid)) {
                builder.listener.onActiveError(
                        createErrorBean(
                                ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                                "",
                                TyDeviceActiveModeEnum.MULT_BLE
                        )
                )
                return
            }
        }

        // With no token, activation waits for the asynchronous token request and starts from its
        // success callback. A failed request ends the flow with GET_TOKEN_FAILURE, which is not
        // retryable.
        if (TextUtils.isEmpty(builder.token)) {
            TokenManager.getInstance()
                    .requestToken(
                            object : IDataCallBack<String> {
                                override fun onSuccess(result: String) {
                                    // Stored on the builder because startBleActivator2 reads the
                                    // token from there.
                                    builder.token = result
                                    StringBuilder().append("getToken onSuccess: ").append(builder)
                                    startBleActivator2(builder)
                                }

                                override fun onError(errorCode: String, errorMessage: String) {
                                    StringBuilder().append("getToken onError: ").append(errorMessage)
                                    builder.listener.onActiveError(
                                            createErrorBean(
                                                    ActivatorErrorCode.GET_TOKEN_FAILURE.errorCode,
                                                    errorMessage,
                                                    TyDeviceActiveModeEnum.MULT_BLE,
                                                    uuid
                                            )
                                    )
                                }
                            })
        } else {
            startBleActivator2(builder)
        }
    }

    /**
     * builder.scanDeviceBean is non-null here, because activate() either set it from the converted bean
     * or required it.
     */
    private fun startBleActivator2(builder: ActivatorBuilder) {
        val bean = MultiModeActivatorBean()
        bean.apply {
            deviceType = builder.scanDeviceBean!!.deviceType
            // Inside apply, this assigns the request bean's uuid from the scan bean, not the
            // class's uuid field.
            uuid = builder.scanDeviceBean!!.uuid
            address = builder.scanDeviceBean!!.address
            token = builder.token
            productId = builder.scanDeviceBean!!.productId
            flag = builder.scanDeviceBean!!.flag
            // homeId is the current home's, not from builder.
            homeId = DeviceManagerHolder.HomeManagerHolder.getCurrentHomeId()
            // Two minutes converts to 120000 ms.
            timeout = TimeUnit.MINUTES.toMillis(2)
        }

        val listener = object : IMultiModeActivatorListener {
            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                StringBuilder().append("onFailure: code = ").append(code).append("  msg = ").append(msg)
                // These two server codes are passed to listener.onActiveLimited as a limit bean instead of an
                // error bean; any other handle falls through to the error path.
                val isRiskDevice = handle is ConfigErrorBean &&
                        (TextUtils.equals(handle.errorCode, "DEVICE_ALREADY_BIND") ||
                                TextUtils.equals(handle.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))
                if (isRiskDevice) {
                    // isRiskDevice being true proves this cast succeeds; the cast also smart-casts
                    // handle for the apply block.
                    handle as ConfigErrorBean
                    val limitBean = TyDeviceActiveLimitBean()
                    limitBean.apply {
                        setErrorCode(handle.errorCode)
                        setErrorMsg(handle.errorMsg)
                        setIconUrl(handle.iconUrl)
                        setId(handle.devId)
                        setName(handle.name)
                        // The qualified this is needed because inside apply a bare uuid would
                        // resolve to the limit bean's own uuid property.
                        setUuid(this@MultiModeActivator.uuid)
                        setMode(TyDeviceActiveModeEnum.MULT_BLE)
                    }

                    builder.listener.onActiveLimited(limitBean)
                } else {
                    // Only a WiFi-password failure is marked retryable. The Int code is compared
                    // as decimal text, so it must match the enum's errorCode string exactly.
                    val isPasswordError = TextUtils.equals(code.toString(), ActivatorErrorCode.WIFI_PASSWORD_ERROR.errorCode)

                    builder.listener.onActiveError(
                            createErrorBean(
                                    code.toString(),
                                    msg,
                                    TyDeviceActiveModeEnum.MULT_BLE,
                                    uuid,
                                    isPasswordError
                            )
                    )
                }
            }

            override fun onSuccess(deviceBean: DeviceBean?) {
                StringBuilder().append("onSuccess: deviceBean = ").append(deviceBean)
                builder.listener.onActiveSuccess(deviceBean!!)
            }

        }
        // Each start asks the facade for a new multi-mode activator; stop() likewise gets a new
        // one and stops by uuid.
        TuyaPluginFacade.getActivator2()
            .newMultiModeActivator()
            .startBleActivator(bean, listener)
    }

    /**
     * Call only after activate() has assigned uuid. An early return on invalid input leaves the lateinit
     * unset, and reading it then throws.
     */
    override fun stop() {
        StringBuilder().append("stopMultModeActivator: uuid = ").append(uuid)
        TuyaPluginFacade.getActivator2().newMultiModeActivator().stopActivator(uuid)
    }

    companion object

}
