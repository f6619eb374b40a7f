package unnamed

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

/**
 * The outcome of one batch removal (DeviceRemoveManager): the items the cloud removed, those it
 * refused (delete failures) and those reported as not unbound (remove failures). The batch is
 * finished once every removed item has also been reported gone by the device service.
 */
class RemoveResult(
    removed: List<HomeItemUIBean>,
    private val errors: List<HomeItemUIBean>,
    private val failed: List<HomeItemUIBean>,
) {
    private val waiting: MutableSet<String> = removed.mapTo(HashSet()) { uid(it) }

    fun isFinished() = waiting.isEmpty()

    /** The device id, or the group id, was reported gone. */
    fun markRemoved(uid: String) {
        waiting.remove(uid)
    }

    fun filterRemoved(uids: Set<String>) {
        waiting.removeAll(uids)
    }

    fun hasFailures() = errors.isNotEmpty() || failed.isNotEmpty()

    fun getDeleteFailNames() = errors.joinToString(", ") { it.title ?: "" }

    fun getRemoveFailNames() = failed.joinToString(", ") { it.title ?: "" }

    private fun uid(item: HomeItemUIBean): String =
        if (item.isGroup) BluetoothUtil.parseGroupId(item.id).toString() else BluetoothUtil.toDevId(item.id)
}
