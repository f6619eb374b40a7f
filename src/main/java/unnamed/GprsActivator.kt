/*
 * Activates a GPRS device in two steps: it asks the network interface for the device id belonging
 * to the builder's uuid, then fetches that device's DeviceBean and reports the outcome to the
 * builder's listener. The current ActivationResultListener is kept so that stop can set its
 * cancelled flag. After that, every callback in the chain, including the nested device query,
 * returns without reporting.
 */
package unnamed

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

class GprsActivator : BaseActiveUseCase() {

    private val business = BusinessHolder()

    private var resultListener: ActivationResultListener? = null

    override fun activate(builder: ActivatorBuilder) {
        val listener = ActivationResultListener(builder, this)
        resultListener = listener
        // The uuid is passed as both arguments of queryDevIdByUuid.
        TokenManager.holder.getNetworkInterface()
            .queryDevIdByUuid(builder.getUuid(), builder.getUuid(), listener)
    }

    override fun stop() {
        // Destroys the local business holder and silences the pending query's listener; the query in
        // activate goes through the TokenManager network interface.
        resultListener?.cancelled = true
        business.onDestroy()
    }

    class ActivationResultListener(
        private val builder: ActivatorBuilder,
        private val activator: GprsActivator
    ) : Business.ResultListener<String?> {
        @Volatile
        var cancelled = false

        override fun onFailure(businessResponse: BusinessResponse?, devId: String?, apiName: String?) {
            if (cancelled) return
            // A missing response gives empty strings for the code and the message.
            builder.getListener().onActiveError(
                activator.createErrorBean(businessResponse?.errorCode?:"", businessResponse?.errorMsg?:"", TyDeviceActiveModeEnum.GPRS)
            )
        }

        override fun onSuccess(businessResponse: BusinessResponse?, devId: String?, apiName: String?) {
            if (cancelled) return
            // A successful response without a device id is reported as an error with the fixed
            // code "1006".
            if (devId == null) {
                builder.getListener().onActiveError(
                    activator.createErrorBean("1006", "data is null", TyDeviceActiveModeEnum.GPRS)
                )
                return
            }

            TuyaPluginFacade.getDeviceListManager().queryDev(devId, object : ITuyaDataCallback<DeviceBean?> {
                override fun onSuccess(deviceBean: DeviceBean?) {
                    if (cancelled) return
                    // A null bean reports neither success nor error.
                    deviceBean?.let {
                        builder.getListener().onActiveSuccess(it)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    if (cancelled) return
                    builder.getListener().onActiveError(
                        activator.createErrorBean(errorCode ?: "", errorMsg ?: "", TyDeviceActiveModeEnum.GPRS)
                    )
                }
            })
        }
    }
}
