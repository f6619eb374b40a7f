package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.smart.sdk.bean.DeviceBean

object GroupDeviceFilter {
    /**
     * The devices of a mesh as picker rows, those whose node id is in the group first and checked.
     * Null when there is no mesh.
     */
    fun filterByNodeIds(meshId: String?, meshDevices: List<DeviceBean>?, nodeIds: List<String>): MutableList<GroupDeviceDetailBean>? {
        if (meshId.isNullOrEmpty() || meshDevices == null) return null
        val (inGroup, others) = meshDevices.filter { !it.isVirtual }.partition { nodeIds.contains(it.nodeId) }
        val rows = inGroup.toDetailsWithCheck(true)
        rows.addAll(others.toDetailsWithCheck(false))
        return rows
    }
}
