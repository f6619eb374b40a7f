/*
 * Decides whether the current user is an admin and reports the answer only through a callback,
 * never as a return value. isAdmin first reads the role through familyService. When no role is
 * available it queries the member list instead, and MemberListCallback finds the current user's
 * uid there and applies the same role test. Roles 1 and 2 count as admin; a missing uid or a query
 * error reports false.
 */
package unnamed

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.MemberBean
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback

object HomeRoleChecker{
    // Role value used when the current role cannot be determined
    private const val ERROR_ROLE = -999

    private val familyService: AbsFamilyService? = ServiceLocator.getInstance()
        .getService(AbsFamilyService::class.java.name) as AbsFamilyService?

    fun isAdmin(result: (Boolean) -> Unit) {
        val currentRole = getCurrentRole()
        if (currentRole != ERROR_ROLE) {
            // Only roles 1 and 2 pass, so role 2 reports true and role 0 reports false.
            result.invoke(getCurrentRole() == 1 || getCurrentRole() == 2)
        } else {
            // Reached only when getCurrentRole returned ERROR_ROLE; without a family service the
            // query is given 0L as its first argument.
            TuyaHomeSdk.getMemberInstance()
                .queryMemberList(familyService?.w1() ?: 0L, MemberListCallback(result))
        }
    }

    fun getCurrentRole(): Int {
        return familyService?.C1()?.homeBean?.role ?: ERROR_ROLE
    }

    class MemberListCallback(private val result: (Boolean) -> Unit) : ITuyaGetMemberListCallback {
        override fun onSuccess(memberBeans: MutableList<MemberBean>?) {
            val currentUserId = TuyaHomeSdk.getUserInstance().user?.uid
            if (currentUserId != null) {
                // A null list, or a list without this uid, leaves currentMember null, so the role
                // becomes ERROR_ROLE and the result is false.
                val currentMember = memberBeans?.firstOrNull { it.uid == currentUserId }
                val currentRole = currentMember?.role ?: ERROR_ROLE
                "[queryMemberList] current role: $currentRole"
                result.invoke(currentRole == 1 || currentRole == 2)
            } else {
                L.e("DD", "[queryMemberList] uid is null")
                result.invoke(false)
            }
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            L.e("DD", "queryMemberList fail: [$errorCode] $errorMessage")
            result.invoke(false)
        }
    }
}
