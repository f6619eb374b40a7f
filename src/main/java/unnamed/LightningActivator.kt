/*
 * Runs activation for devices found by lightning search. activate converts the builder's scan
 * beans into searchBeans, gets a token first if the builder has none, then starts an activator
 * whose callbacks filter and forward results to the builder's listener. Successes and limit
 * results pass through addDeviceBean and addLimitBean, which decide whether the listener is told.
 * stop ends the running activator and clears the caches.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator
import com.tuya.smart.home.sdk.bean.LightningSearchBean
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

class LightningActivator : BaseActiveUseCase() {

    /**
     * Kept after a start so that stop() can reach the running activator; it stays null until
     * startLightningActive runs.
     */
    private var activator: ITuyaLightningActivator? = null

    /**
     * Never cleared in this class, so beans added by an earlier activate call stay in the list and
     * are sent again.
     */
    private val searchBeans:MutableList<LightningSearchBean> = mutableListOf()

    companion object {}

    override fun activate(builder: ActivatorBuilder) {
        val lightningSearchBeans = builder.lightningSearchBeans
        // A null or empty list only logs a warning; the listener gets no callback.
        if (lightningSearchBeans.isNullOrEmpty()) {
            Logger.logWarn("tyActivatorScanDeviceBean != null ,lightningSearchBeans is null")
            return
        }
        lightningSearchBeans.forEach {
            // An unconvertible bean is skipped, and the rest are still added to searchBeans.
            val convert = ScanDeviceConverter.convert(it) ?: return@forEach
            searchBeans.add(convert.lightningSearchBean)
        }
        // Reached when no bean converts, for example three beans that all return null; the error
        // carries INVALID_PARAMETER and an empty message.
        if (searchBeans.isEmpty()) {
            builder.listener.onActiveError(
                createErrorBean(
                    ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.LIGHTNING
                )
            )
            return
        }
        //token 为空去换一个token 在用token去配网
        if (TextUtils.isEmpty(builder.token)) {
            // The token arrives asynchronously and is saved on the builder, so
            // startLightningActive and any later call on the same builder use it. A failure sends
            // GET_TOKEN_FAILURE with the server's message and never starts activation.
            TokenManager.getInstance().requestToken(object :
                IDataCallBack<String> {
                override fun onSuccess(result: String) {
                    builder.token = result
                    startLightningActive(builder)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    builder.listener.onActiveError(
                        createErrorBean(
                            ActivatorErrorCode.GET_TOKEN_FAILURE.errorCode,
                            errorMessage,
                            TyDeviceActiveModeEnum.LIGHTNING
                        )
                    )
                }
            })
        } else {
            startLightningActive(builder)
        }
    }

    private fun startLightningActive(
        builder: ActivatorBuilder
    ) {
        // region 配网逻辑
        val devActivatorBuilder = TuyaLightningDevActivatorBuilder()
            .setLightningSearchBeanList(searchBeans)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(object : ITuyaDevActivatorListener {
                override fun onActiveSuccess(deviceResp: DeviceBean) {
                    // Success reaches the listener only when addDeviceBean returns true.
                    val canInvoke = addDeviceBean(deviceResp)
                    if (canInvoke) {
                        builder.listener.onActiveSuccess(deviceResp)
                    }
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    // "1007": the error message carries a JSON list of limit beans
                    if (errorCode == "1007") {
                        // parseArray can return null, which the check below treats the same as an
                        // empty list.
                        val limitBeans = JSON.parseArray(errorMsg, TyDeviceActiveLimitBean::class.java)
                        if (limitBeans?.isNotEmpty() == true) {
                            limitBeans.forEach {
                                // Each limit bean is checked on its own, so one callback can
                                // report several limits.
                                val canInvoke = addLimitBean(it)
                                if (canInvoke) {
                                    // The mode is set on the bean before the listener sees it.
                                    it.mode = TyDeviceActiveModeEnum.LIGHTNING
                                    builder.listener.onActiveLimited(it)
                                }
                            }
                        }
                    } else {
                        // Any other code is passed on unchanged, tagged with the lightning mode.
                        builder.listener.onActiveError(createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.LIGHTNING))
                    }
                }
            })
        activator = ActivatorSdk.tuyaActivatorProxy.newLightningActivator()
        activator?.startActive(devActivatorBuilder)
        // endregion
    }

    override fun stop() {
        // Safe-call: if activation never started, only the caches are cleared.
        activator?.stopActive()
        clearCaches()
    }
}
