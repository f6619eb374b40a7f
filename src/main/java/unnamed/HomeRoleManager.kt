/*
 * Reads the current home id and member role from the family service and decides whether the user
 * manages the home. checkManagerRole uses the role from the service when one exists, counting
 * roles 1 and 2 as managers. When the role is the -999 fallback, it queries the home's member list
 * and RoleCheckCallback gives the answer. It also opens device panels through the panel caller
 * service.
 */
package unnamed

import android.app.Activity

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean

class HomeRoleManager {
    companion object {
        val instance = HomeRoleManager()

        /** The current home's id, for callers that ask the class. */
        fun getCurrentHomeId(): Long = instance.getCurrentHomeId()
        /**
         * Looked up once when the companion is initialized. It may be null, so every call on it
         * uses ?. with a fallback.
         */
        private val familyService =
            ServiceLocator.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService?
    }

    fun checkManagerRole(result: (Boolean) -> Unit) {
        // -999 means the service, its home bean or the role was missing, so the member list is
        // fetched instead.
        if (getCurrentRole() == -999) {
            TuyaHomeSdk.getMemberInstance().queryMemberList(
                getCurrentHomeId(),
                RoleCheckCallback(result)
            )
        } else {
            L.d("DD", "current role: ${getCurrentRole()}")
            result(getCurrentRole() == 1 || getCurrentRole() == 2)
        }
    }

    fun getCurrentRole(): Int {
        return familyService?.C1()?.homeBean?.role ?: -999
    }

    /** The same id as getCurrentHomeId(), for callers that read it as a property. */
    val currentHomeId: Long
        /**
         * The property's default getter would be named getCurrentHomeId. That clashes on the JVM
         * with the function below, so it gets a different name.
         */
        @JvmName("currentHomeIdValue") get() = getCurrentHomeId()

    fun getCurrentHomeId(): Long {
        return familyService?.w1() ?: 0
    }

    fun openPanel(activity: Activity, deviceBean: DeviceBean) {
        // The cast is non-null, so a missing panel caller service throws here.
        val panelCallerService =
            ServiceLocator.getServiceManager().findService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
        panelCallerService.goPanel(activity, deviceBean);
    }
}
