/*
 * Supplies the AbsDeviceService from ServiceManager, keyed by class name, as a lazy initializer.
 */
package unnamed

import com.tuya.smart.commonbiz.api.AbsDeviceService

object DeviceServiceFactory : () -> AbsDeviceService {
    override fun invoke(): AbsDeviceService {
        return ServiceManager.b().a(AbsDeviceService::class.java.name) as AbsDeviceService
    }
}
