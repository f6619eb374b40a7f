/*
 * Picks the IGroupModel implementation for a group type and builds each one from the same
 * MeshGroupBuilder.
 */
package unnamed

import com.tuya.group_usecase_api.core.model.IGroupModel

object GroupModelFactory {

    /**
     * Returns the object itself, so instance and GroupModelFactory are the same singleton.
     */
    val instance: GroupModelFactory get() = this

    fun createGroupModel(groupType: GroupType, builder: MeshGroupBuilder): IGroupModel {
        // The when has no else branch, so each GroupType value needs its own case here or this
        // stops compiling.
        return when (groupType) {
            GroupType.MESH -> BlueMeshGroupUseCase(builder)
            GroupType.BEACON -> GroupCreateUseCase(builder)
            GroupType.SIGMESH -> BlueMeshDeviceProvider(builder)
            GroupType.REMOTE_CONTROL_ZIGBEE -> GroupDeviceUseCase(builder)
            GroupType.REMOTE_CONTROL_MESH -> MeshGroupDeviceUseCase(builder)
            GroupType.COMMON -> GroupDeviceUpdateUseCase(builder)
            GroupType.STANDARD_SIGMESH -> GroupDeviceManager(builder)
            GroupType.STANDARD_WIFI -> GroupDeviceTask(builder)
        }
    }
}
