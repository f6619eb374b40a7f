/*
 * Starts QR-code camera activation through the SDK's camera activator and forwards its callbacks
 * to the caller's listener, with every error, limit and result tagged as QC mode. activate checks
 * ssid and token first, then builds a TuyaCameraActivatorBuilder with an inline listener, and
 * stores and starts the resulting activator. stop halts that activator and clears the caches.
 * Success and limit results pass through addDeviceBean and addLimitBean, so the listener hears
 * only about results for which those return true.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class CameraActivator : BaseActiveUseCase() {

    /**
     * Kept so that stop can reach the activator started by the latest activate call; it stays null
     * until activate gets past validation.
     */
    private var activator: ITuyaCameraDevActivator? = null

    override fun activate(builder: ActivatorBuilder) {
        // A missing ssid or token ends the call early with INVALID_PARAMETER and an empty message;
        // no activator is created, so the field keeps its earlier value.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(
                    ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                    "", TyDeviceActiveModeEnum.QC
                )
            )
            return
        }

        val activatorBuilder = TuyaCameraActivatorBuilder()
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.password)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : ITuyaSmartCameraActivatorListener {
                override fun onQRCodeSuccess(qrcodeUrl: String) {

                }

                override fun onError(errorCode: String, errorMsg: String) {
                    // For code "1007", errorMsg carries a JSON array of limit beans rather than
                    // text, and each bean is reported through onActiveLimited instead of
                    // onActiveError; a null or empty array reports nothing at all.
                    if ("1007" == errorCode) {
                        val tyDeviceActiveLimitBeans = JSON.parseArray(
                            errorMsg,
                            TyDeviceActiveLimitBean::class.java
                        )
                        if (tyDeviceActiveLimitBeans != null && !tyDeviceActiveLimitBeans.isEmpty()) {
                            for (tyDeviceActiveLimitBean in tyDeviceActiveLimitBeans) {
                                // A bean for which addLimitBean returns false is dropped; accepted
                                // beans get the QC mode set before they are forwarded.
                                if (addLimitBean(tyDeviceActiveLimitBean)) {
                                    tyDeviceActiveLimitBean.mode = TyDeviceActiveModeEnum.QC
                                    builder.listener.onActiveLimited(tyDeviceActiveLimitBean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            createErrorBean(
                                errorCode,
                                errorMsg,
                                TyDeviceActiveModeEnum.QC
                            )
                        )
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // The listener hears only about devices for which addDeviceBean returns true.
                    if (addDeviceBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
            })

        activator = ActivatorFactory.getActivator()
            .newCameraDevActivator(activatorBuilder)
        activator?.start()
    }

    override fun stop() {
        activator?.stop()
        // The caches are cleared only after the activator is stopped.
        clearCaches()
    }
}
