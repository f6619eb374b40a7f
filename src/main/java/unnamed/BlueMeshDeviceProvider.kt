/*
 * Supplies a mesh group use case with its device list model, looks up SIG mesh groups and devices
 * through the shared HomeGroupManager instance, and decides whether a device may be selected by
 * comparing part of its main vendor id with the given vendorId.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.sdk.bean.DeviceBean

class BlueMeshDeviceProvider(builder: MeshGroupBuilder) : BlueMeshGroupUseCase(builder) {

    override fun createModel(): MeshGroupDeviceListModel {
        return MeshGroupDeviceListModelImpl()
    }

    override fun isSelectable(bean: DeviceBean, vendorId: String): Boolean {
        return compareModuleId(bean, vendorId)
    }

    override fun getBlueMeshGroup(groupId: Long): ITuyaBlueMeshGroup? {
        return HomeGroupManager.instance.getSigMeshGroup(groupId)
    }

    override fun getBlueMeshDevice(meshId: String): ITuyaBlueMeshDevice? {
        return HomeGroupManager.instance.getSigMeshDevice(meshId)
    }

    // 比较设备主厂商 ID 与 vendorId 的第 4、1、2 个字符
    private fun compareModuleId(bean: DeviceBean, vendorId: String): Boolean {
        // Characters at indices 3, 0 and 1 form each key, so "ABCD" gives "DAB". A string shorter
        // than four characters throws on indexing, and the catch turns that into false, as does
        // either id being empty.
        return try {
            val deviceModuleId = DeviceOnlineUtils.getMainVendorId(bean.category)
            !TextUtils.isEmpty(deviceModuleId) &&
                    !TextUtils.isEmpty(vendorId) &&
                    TextUtils.equals("${deviceModuleId[3]}${deviceModuleId[0]}${deviceModuleId[1]}",
                        "${vendorId[3]}${vendorId[0]}${vendorId[1]}")
        } catch (e: Exception) {
            false
        }

    }
}
