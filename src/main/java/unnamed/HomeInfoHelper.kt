/*
 * Reads the current home's id and name. The id comes from a data service; the name comes from the
 * SDK's home bean for that id.
 */
package unnamed

import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.smart.home.sdk.TuyaHomeSdk

object HomeInfoHelper {
    /**
     * Looked up once when the object initialises. If it is absent, the id is 0 and the name is
     * empty.
     */
    private val vasService = AppContextHolder.getServiceManager()
        .findService(VasDataSourceService::class.java.name) as VasDataSourceService?

    fun getHomeId(): Long {
        return vasService?.getCurrentGroupId() ?: 0L
    }

    fun getHomeName(): String {
        val homeId = getHomeId()
        if (homeId != 0L) {
            TuyaHomeSdk.getDataInstance().getHomeBean(homeId)?.let {
                return it.name ?: ""
            }
        }
        return ""
    }
}
