package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/** The video lock's cloud calls. */
class LockApiModel : Business() {
    /** Asks the cloud to refresh the state of the lock on a doorbell call. */
    fun requestLockUpdate(devId: String, listener: ResultListener<Boolean>) {
        val params = ApiParams("tuya.m.video.lock.state.update", "1.0")
        params.putPostData("devId", devId)
        asyncRequest(params, Boolean::class.java, listener)
    }
}
