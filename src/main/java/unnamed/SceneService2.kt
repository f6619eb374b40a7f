package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.scene.api.service.IExecuteService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

/**
 * What scene execution reads from the scene module: its execute service, and the home's devices and
 * groups with their reachability.
 */
object SceneService2 {
    fun getServiceProvider(): SceneService2 = this

    fun getServiceManager(): SceneService2 = this

    fun getExecuteService(): IExecuteService = CloudSceneExecutor

    fun getDeviceBean(devId: String?): DeviceBean? = devId?.let { TuyaHomeSdk.getDataInstance().getDeviceBean(it) }

    fun getGroupBean(groupId: Long): GroupBean? = TuyaHomeSdk.getDataInstance().getGroupBean(groupId)

    fun getGroupListById(groupId: Long): List<DeviceBean>? = getGroupBean(groupId)?.deviceBeans

    fun isDeviceOnline(device: DeviceBean): Boolean = device.isOnline == true

    /** A group action can be run when some device of the group is reachable. */
    fun getActionStatus(groupId: Long): Boolean = getGroupListById(groupId)?.any { isDeviceOnline(it) } ?: false
}

/** A group action's entity id is the group's number; any other text gives 0, a group that no home has. */
fun parseEntityId(entityId: String?): Long = entityId?.toLongOrNull() ?: 0L
