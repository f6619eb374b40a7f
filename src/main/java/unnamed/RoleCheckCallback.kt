/*
 * Turns a member-list query into a manager check. It finds the signed-in user's entry by uid and
 * reports true only for role 1 or 2. A query error, a null uid or list, or no matching entry
 * reports false.
 */
package unnamed

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.MemberBean
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback

class RoleCheckCallback(private val result: (Boolean) -> Unit) :
    ITuyaGetMemberListCallback {
    override fun onError(errorCode: String?, error: String?) {
        L.e("DD", "queryMemberList fail: [$errorCode] $error")
        result.invoke(false)
    }

    override fun onSuccess(memberBeans: MutableList<MemberBean>?) {
        val user = TuyaHomeSdk.getUserInstance().user
        var memberBean: MemberBean? = null
        val uid = user?.uid
        if (uid != null) {
            if (memberBeans != null) {
                memberBean = memberBeans.find { uid == it.uid }
            }

            // A missing entry falls back to -999, which matches neither manager role.
            val role = memberBean?.role ?: -999
            L.d("DD", "[queryMemberList] current role: ${role}")
            result.invoke(role == 1 || role == 2)
        } else {
            L.e("DD", "[queryMemberList] uid is null")
            result.invoke(false)
        }
    }
}
