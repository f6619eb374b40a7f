/*
 * Runs gateway activation. activate validates the builder, turns a scanned device into an HgwBean
 * when one is given, and fetches a token when none is set. startActivator then builds and starts
 * the SDK gateway activator. Results reach builder.listener through ActivatorListener, which
 * passes successes and limit reports only when addDeviceBean or addLimitBean returns true.
 * tokenCallback marks the token request still wanted, and stop clears it, stops the activator and
 * calls clearCaches.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator.relation.api.callback.IDataCallBack

class GatewayActivator : BaseActiveUseCase() {
    private var activator: ITuyaActivator? = null
    private var tokenCallback: TokenCallback? = null

    override fun activate(builder: ActivatorBuilder) {
        // With neither a scanned device nor an HgwBean there is nothing to activate, so
        // INVALID_PARAMETER is reported with an empty message and mode WN.
        if (builder.tyActivatorScanDeviceBean == null && builder.hgwBean == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.WN
                )
            )
            return
        } else if (builder.tyActivatorScanDeviceBean != null) {
            // 扫描到设备转换成 HgwBean
            val bean = ScanDeviceConverter.convert(builder.tyActivatorScanDeviceBean)
            // A scanned device that the converter cannot map is rejected in the same way.
            if (bean == null) {
                builder.listener.onActiveError(
                    createErrorBean(
                        ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        TyDeviceActiveModeEnum.WN
                    )
                )
                return
            }
            builder.hgwBean = bean.getHgwBean()
        }
        // The token request is asynchronous, and startActivator runs later from
        // TokenCallback.onSuccess.
        if (TextUtils.isEmpty(builder.token)) {
            val callback = TokenCallback(builder, this)
            tokenCallback = callback
            TokenManager.getInstance().requestToken(callback)
        } else {
            startActivator(builder)
        }
    }

    private fun startActivator(builder: ActivatorBuilder) {
        val builder1 = TuyaGwActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setHgwBean(builder.hgwBean)
            .setTimeOut(builder.timeOut.toLong())
            .setListener(ActivatorListener(builder, this))
        // Kept so that stop can stop the running activator.
        activator = TuyaPluginFacade.getActivatorInstance2().newGwActivator(builder1)
        activator?.start()
    }

    override fun stop() {
        tokenCallback = null
        activator?.stop()
        clearCaches()
    }

    class TokenCallback(private val builder: ActivatorBuilder,private val gateway: GatewayActivator) : IDataCallBack<String> {
        override fun onSuccess(result: String) {
            // This identity check drops a token that arrives after stop, or after a later activate
            // has replaced the callback. Clearing the field also drops any second success from
            // this callback.
            if (gateway.tokenCallback !== this) return
            gateway.tokenCallback = null
            builder.token = result
            gateway.startActivator(builder)
        }

        override fun onError(errorCode: String, errorMessage: String) {
            // Reported as GET_TOKEN_FAILURE with the SDK's message. The SDK's own error code is
            // not passed on.
            builder.listener.onActiveError(
                gateway.createErrorBean(
                    ActivatorErrorCode.GET_TOKEN_FAILURE.errorCode,
                    errorMessage,
                    TyDeviceActiveModeEnum.WN
                )
            )
        }
    }

    class ActivatorListener(private val builder: ActivatorBuilder,private val gateway: GatewayActivator) : ITuyaSmartActivatorListener {
        override fun onError(errorCode: String, errorMsg: String) {
            if ("1007" == errorCode) { //包含不能被激活的设备
                // For code 1007, the message holds a JSON array of limit beans. Each bean is
                // reported with mode WN unless addLimitBean returns false for it.
                val limitList : List<TyDeviceActiveLimitBean>? = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                if (limitList != null && limitList.isNotEmpty()) {
                    for (bean in limitList) {
                        if (!gateway.addLimitBean(bean)) continue
                        bean.mode = TyDeviceActiveModeEnum.WN
                        builder.listener.onActiveLimited(bean)
                    }
                }
            } else {
                builder.listener.onActiveError(gateway.createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.WN))
            }
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            // Only devices for which addDeviceBean returns true are passed on.
            if (gateway.addDeviceBean(deviceBean)) {
                builder.listener.onActiveSuccess(deviceBean)
            }
        }

        override fun onStep(step: String, data: Any) {
            // Other step names are ignored. The casts assume that bind success carries a
            // DeviceBean and device_find carries a String, and they throw otherwise.
            when (step) {
                "device_bind_success" -> builder.listener.onBind(
                    (data as DeviceBean).getDevId()
                )
                "device_find" -> builder.listener.onFind(data as String)
            }
        }
    }
}
