package unnamed

import android.app.Activity
import android.app.AlertDialog
import com.tuya.group_usecase_api.bean.MeshGroupFailBean

/**
 * The panel listing the devices that failed to join or leave a group, out of all that were tried.
 * Its answer is whether to go on to the group (true) or stop (false).
 */
object FailPanelHelper {
    fun showPanel(activity: Activity, failList: List<MeshGroupFailBean>?, total: Int, onAnswer: (Boolean) -> Unit) {
        val rows = (failList ?: emptyList()).map { "${it.name ?: ""}  ${it.status ?: ""}" }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.group_fail_title, rows.size, total))
            .setItems(rows, null)
            .setPositiveButton(R.string.group_fail_continue) { _, _ -> onAnswer(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> onAnswer(false) }
            .setCancelable(false)
            .show()
    }
}
