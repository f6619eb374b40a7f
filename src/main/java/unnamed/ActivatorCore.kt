package unnamed

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

/**
 * State shared by all activation runs: the pairing token of the current home, the scanned devices
 * that the user picked, and polling of the devices bound with a token.
 */
class ActivatorCore private constructor() {
    companion object {
        private val instance = ActivatorCore()

        @JvmStatic
        fun getInstance(): ActivatorCore = instance
    }

    private val savedDevices = LinkedHashMap<String, TyActivatorScanDeviceBean>()
    private val notified = LinkedHashMap<String, String>()

    fun requestToken(callBack: IDataCallBack<String>) {
        DeviceManagerHolder.HomeManagerHolder.getInstance().getActivatorToken(callBack)
    }

    /** Keeps a scanned device for the run, by its unique id (or uuid). */
    fun saveDevice(bean: TyActivatorScanDeviceBean) {
        savedDevices[bean.uniqueId ?: bean.uuid ?: return] = bean
    }

    fun getSavedDevices(): List<TyActivatorScanDeviceBean> = savedDevices.values.toList()

    /** Notes which token each device was handed; tokens and ids are paired up to the shorter list. */
    fun notifyDevices(tokens: List<String>, devIds: List<String>) {
        for (i in 0 until minOf(tokens.size, devIds.size)) {
            notified[devIds[i]] = tokens[i]
        }
    }

    /** One poll: the devices bound with the token so far. */
    fun pollResult(token: String, callBack: ILoopResultCallBack) {
        val business = BusinessHolder()
        business.requestBoundDevices(token, object : Business.ResultListener<ArrayList<DeviceBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<DeviceBean>?, apiName: String?) {
                callBack.onFailure(bizResponse?.errorCode ?: "", bizResponse?.errorMsg ?: "")
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<DeviceBean>?, apiName: String?) {
                callBack.onSuccess(bizResult ?: emptyList(), emptyList())
            }
        })
    }
}
