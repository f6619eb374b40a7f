/*
 * Dialog listener for the PTE prompt: cancel just returns true. Confirm writes the id string under
 * the per-group key, then opens the pteConfiguration route with the ids in a bundle.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

class PteConfirmListener(val devIds:String,val groupId:Long,val context:Context):BooleanConfirmAndCancelListener{
    override fun onCancel(data: Any?): Boolean {
        return true
    }

    override fun onConfirm(data: Any?): Boolean {
        val safeHandler = SafeHandler()

        val bundle = Bundle()
        bundle.putString("devIds",devIds)
        //将字符串写到globalsp
        TYSecurityPreferenceGlobalUtil.set("pte_config_str_$groupId",devIds)
        RouteManager.openRoute(RouteManager.createRouteWithBundle(context, "pteConfiguration", bundle))
        return true
    }
}
