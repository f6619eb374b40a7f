/*
 * Activates devices behind a gateway router and reports the outcome to the builder's listener.
 * activate takes one of three paths. It reports an already scanned device at once, or rejects
 * missing input. Otherwise it builds and starts an SDK activator whose callbacks become success,
 * limit and error reports. stop halts that activator and clears the base class caches.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class GatewayRouterActivator2 : BaseActiveUseCase() {
    private var activator: ITuyaActivator? = null

    override fun activate(builder: ActivatorBuilder) {
        // When the scanned bean already wraps a DeviceBean, it is reported as activated at once
        // and no activator is started.
        if (builder.tyActivatorScanDeviceBean != null) {
            val bean = builder.tyActivatorScanDeviceBean.originData as? DeviceBean
            if (bean != null) {
                builder.listener.onActiveSuccess(bean)
                return
            }
        }
        // Both a device list and a token are needed; if either is missing, an INVALID_PARAMETER
        // error with an empty message is reported and no activator is built.
        if (builder.devList.isNullOrEmpty() || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(
                    ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                    "", TyDeviceActiveModeEnum.GW_ROUTER
                )
            )
            return
        }
        activator = TuyaPluginFacade.getActivatorInstance2().newGatewayRouterDevActivator(
            TuyaAutoConfigActivatorBuilder()
                .setContext(builder.context)
                .setDevIds(builder.devList)
                .setToken(builder.token)
                .setTimeOut(builder.timeOut)
                .setListener(object : ITuyaSmartActivatorListener {
                    override fun onError(errorCode: String, errorMsg: String) {
                        // For code "1007" the message is parsed as a JSON array of limit beans.
                        // Each bean that addLimitBean accepts is tagged GW_ROUTER and reported as
                        // limited. An empty or null array reports nothing.
                        if ("1007" == errorCode) {
                            val beans: List<TyDeviceActiveLimitBean>? =
                                JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                            if (!beans.isNullOrEmpty()) {
                                for (bean in beans) {
                                    if (addLimitBean(bean)) {
                                        bean.mode = TyDeviceActiveModeEnum.GW_ROUTER
                                        builder.listener.onActiveLimited(bean)
                                    }
                                }
                            }
                        } else {
                            builder.listener.onActiveError(
                                createErrorBean(
                                    errorCode, errorMsg, TyDeviceActiveModeEnum.GW_ROUTER
                                )
                            )
                        }
                    }

                    override fun onActiveSuccess(devResp: DeviceBean) {
                        // A device is forwarded only when addDeviceBean returns true for it.
                        if (addDeviceBean(devResp)) {
                            builder.listener.onActiveSuccess(devResp)
                        }
                    }

                    override fun onStep(step: String, data: Any) {

                    }
                })
        )
        activator?.start()
    }

    /**
     * Before any activate call activator is null, so only clearCaches runs.
     */
    override fun stop() {
        activator?.stop()
        clearCaches()
    }
}
