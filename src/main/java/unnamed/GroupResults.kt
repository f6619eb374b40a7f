package unnamed

import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.sdk.bean.DeviceBean

/** A group was made or changed with no device failing. */
class GroupOperationSuccess(val groupId: Long) : IGroupResult

/** Progress of adding and removing devices one by one: how many of the total are done. */
class GroupOperationResult(private val total: Int) : IGroupResult {
    private var done = 0

    fun updateProgress(count: Int) {
        done = count
    }

    fun recordSuccess(count: Int) = updateProgress(count)

    fun c(code: Int) = updateProgress(code)

    fun currentProgress(): Int = done

    fun totalProgress(): Int = total
}

/** The devices that failed to join or leave a mesh group, as rows of the failure panel. */
class GroupFailureResult(val meshGroupFailList: ArrayList<MeshGroupFailBean>?) : IGroupResult {
    var groupId: Long = -1L
    var devices: List<DeviceBean>? = null
    private var localId: String? = null

    constructor(failList: ArrayList<MeshGroupFailBean>?, groupId: Long) : this(failList) {
        this.groupId = groupId
    }

    constructor(failList: ArrayList<MeshGroupFailBean>?, devices: List<DeviceBean>?) : this(failList) {
        this.devices = devices
    }

    fun setLocalId(localId: String?) {
        this.localId = localId
    }

    fun getLocalId(): String? = localId
}

/**
 * The ids of the devices that failed to be added and removed in one batch, with their error codes,
 * and the group (its local id, or its id).
 */
class GroupBatchResult(
    val addFailedIds: List<String>?,
    val removeFailedIds: List<String>?,
    val errorCode: Map<String, Int>?,
    val group: Any?,
) : IGroupResult {
    fun getAddFailIds(): List<String>? = addFailedIds

    fun getRemoveFailIds(): List<String>? = removeFailedIds
}
