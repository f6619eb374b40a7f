/*
 * Holds the current group id from VasDataSourceService; it is 0 until refresh is called, and the
 * service is looked up once when the object initializes.
 */
package unnamed

import com.tuya.security.vas.datasource.api.VasDataSourceService

object VasDataCache {
    var cachedValue = 0L
    val dataSourceService: VasDataSourceService
    init {
        dataSourceService = MicroServiceManager.getInstance().findServiceByInterface(VasDataSourceService::class.java.name) as VasDataSourceService

    }

    fun refresh() {
        // Replaces the cached value with the service's current group id.
        cachedValue = dataSourceService.getCurrentGroupId()
    }
}
