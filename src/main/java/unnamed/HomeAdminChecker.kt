/*
 * Reads admin rights from the SDK's home data; an unknown home id yields false.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk

object HomeAdminChecker {
    fun isAdminOfHome(homeId: Long): Boolean {
        val bean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)
        return bean != null && bean.isAdmin
    }
}
