/*
 * Resolves and caches one device-list business manager per process. On first use it fetches the
 * use-case service from ServiceLocator by its class name and asks it for the manager through s1.
 * Later calls return the cached manager without another lookup.
 */
package unnamed

import android.content.Context
import com.tuya.smart.homepage.device.list.usecase.ITuyaDeviceListBizManager
import com.tuya.smart.homepage.device.list.usecase.TuyaDeviceListUseCaseService

object DeviceListBizManagerHolder {

    private var useCaseService: TuyaDeviceListUseCaseService? = null
    private var bizManager: ITuyaDeviceListBizManager? = null

    fun getBizManager(context: Context): ITuyaDeviceListBizManager {
        // Once a non-null manager is cached, neither the service nor s1 is consulted again.
        this.bizManager?.let {
            return it
        }
        val tmpService = this.useCaseService;
        if (tmpService != null) {
            val bizManager = tmpService.s1(context)
            this.bizManager = bizManager
            return bizManager!!
        } else {
            // The service is looked up only when none is cached; a failed lookup or a null from s1
            // ends in IllegalStateException, and nothing is cached.
            loadUseCaseService()
            val bizManager = this.useCaseService?.s1(context)
            this.bizManager = bizManager
            return bizManager ?: throw IllegalStateException("ITuyaDeviceListBizManager must not be null, pls check!!!")
        }
    }

    fun loadUseCaseService() {
        if (this.useCaseService == null) {
            val service = ServiceLocator.getService(TuyaDeviceListUseCaseService::class.java.name) as TuyaDeviceListUseCaseService?
            this.useCaseService = service
        }
    }
}
