/*
 * Wraps a callback-based cover loader in a NetworkResource so that a device's cover beans arrive
 * as LiveData of a Resource. fetchNetwork suspends until CoverResultListener resumes it with
 * success or error. The data source is created on first use and torn down by release.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homearmed.base.bean.NetworkResource
import com.tuya.smart.homearmed.camera.bean.CoverBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CoverRepository {

    /**
     * Created on first access. release() also reads dataSource, so calling it before any load
     * creates the data source only to destroy it.
     */
    private val dataSourceLazy = lazy { CameraCoverRepository() }

    private val dataSource: CameraCoverRepository
        get() = dataSourceLazy.value

    fun loadCovers(device: Long, devIds: ArrayList<String>): LiveData<Resource<ArrayList<CoverBean?>?>> {
        return object : NetworkResource<ArrayList<CoverBean?>?>() {
            override suspend fun fetchNetwork() : Resource<ArrayList<CoverBean?>?> = suspendCoroutine { continuation ->
                if (devIds.isEmpty()) {
                    continuation.resume(Resource.success(arrayListOf()))
                } else {
                    dataSource.loadCovers(device, devIds, CoverResultListener(continuation))
                }
            }
        }.asLiveData()
    }

    private class CoverResultListener(private val continuation: Continuation<Resource<ArrayList<CoverBean?>?>>) :
        Business.ResultListener<ArrayList<CoverBean?>?> {
        override fun onFailure(
            businessResponse: BusinessResponse?,
            result: ArrayList<CoverBean?>?,
            s: String?
        ) {
            // Both the error code and the message are null when businessResponse is null.
            continuation.resume(Resource.error(businessResponse?.errorCode, businessResponse?.errorMsg))
        }

        override fun onSuccess(
            businessResponse: BusinessResponse,
            result: ArrayList<CoverBean?>?,
            s: String?
        ) {
            continuation.resume(Resource.success(result))
        }
    }

    fun release() {
        dataSource.onDestroy()
    }

}
