/*
 * Shows the PTE completion dialog for a home while stored device ids remain. It reads a
 * comma-separated id list saved under a per-home key and keeps the ids that still resolve to a
 * device and are not matched by the power-tag check. If none remain, it clears the stored entry
 * and returns; otherwise it opens the dialog with a confirm listener.
 */
package unnamed

import android.content.Context

import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.wiserlib.WiserPidUtil

object PteConfigHelper {

    fun showPteDialog(context: Context, homeId: Long) {
       val devIds = TYSecurityPreferenceGlobalUtil.getString("pte_config_str_$homeId")
        if (devIds=="") {
            return
        }
        val pids = devIds.split(",")
        val filteredList = mutableListOf<String>()
        for (pid in pids) {
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(pid)
            if (deviceBean == null || WiserPidUtil.powerTag14AIsEquipment(pid)) {
                continue
            }
            filteredList.add(pid)
        }
        if (filteredList.isEmpty()){
            TYSecurityPreferenceGlobalUtil.set("pte_config_str_$homeId", "")
            return
        }

        // The confirm listener receives the full stored string devIds; filteredList only decides
        // whether the dialog appears.
        FamilyDialogUtils.p(
            context,
            context.getString(R.string.wiser_pte_complete_title),
            context.getString(R.string.wiser_pte_complete_content),
            context.getString(R.string.wiser_pte_complete_confirm),
            "",
            false,
            PteConfirmListener(devIds, homeId, context)
        )
    }
}
