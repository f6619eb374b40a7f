/*
 * Gives one shared entry point to device activation: every ITyActivator call is forwarded to a
 * TyDeviceActiveService that is looked up only once, on first use. Callers get managers, request
 * tokens, save devices, notify devices and poll results through it without resolving the service
 * themselves. cancelLightningSearch is the exception: it converts the scan beans itself and
 * cancels them through an activator from ActivatorSdk's proxy instead of the service.
 */
package unnamed

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.inter.ITyActivator
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.inter.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.inter.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.service.TyDeviceActiveService
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.bean.LightningSearchBean

object ActivatorService :
    ITyActivator {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls resolve the service once;
     * the cast throws on that first access if the lookup yields null or another type.
     */
    private val serviceLazy =  lazy {  ServiceManager.getInstance().getService(TyDeviceActiveService::class.java.name) as TyDeviceActiveService}

    override fun getActiveManager(): ITyActiveManager {
        return getService().getActiveManager()
    }

    override fun requestToken(callBack: IDataCallBack<String>) {
        getService().requestToken(callBack)
    }

    override fun getLocalNetworkSearchManager(): ITyLocalNetworkSearchManager {
        return getService().getLocalNetworkSearchManager()
    }

    override fun getLightningSearchManager(): ITyLightningSearchManager {
        return getService().getLightningSearchManager()
    }

    fun cancelLightningSearch(devList: List<TyActivatorScanDeviceBean>) {
        if (devList.isNotEmpty()) {
            // An empty devList returns before this point, so no cancel call is made.
            val cancelList = ArrayList<LightningSearchBean?>()
            devList.forEach {
                // A bean that fails conversion still adds a null entry, so cancelList always has
                // the same size as devList.
                cancelList.add(ScanDeviceConverter.convert(it)?.lightningSearchBean)
            }
            ActivatorSdk.tuyaActivatorProxy.newLightningActivator().cancel(cancelList.toList())
        }
    }

    override fun saveDevice(bean: TyActivatorScanDeviceBean) {
        getService().saveDevice(bean)
    }

    override fun notifyDevices(tokens: List<String>, devIds: List<String>) {
        getService().notifyDevices(tokens, devIds)
    }

    override fun pollResult(token: String, callBack: ILoopResultCallBack) {
        getService().pollResult(token, callBack)
    }
    
    /**
     * Every delegating method reaches the service through here, which triggers the lazy lookup on
     * the first call.
     */
    fun getService(): TyDeviceActiveService = serviceLazy.value
}
