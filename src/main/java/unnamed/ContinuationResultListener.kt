/*
 * Bridges a callback-based business request to a coroutine, resuming the given continuation with
 * Result2.Failure carrying the response's error message or with Result2.Success carrying the
 * returned list.
 */
package unnamed

import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationResultListener(
    private val continuation: Continuation<Result2<ArrayList<ServiceMessageBean>>>
) : Business.ResultListener<ArrayList<ServiceMessageBean>> {
    override fun onFailure(
        response: BusinessResponse?,
        result: ArrayList<ServiceMessageBean>?,
        apiName: String?
    ) {
        // A null response, or one without an error message, yields an empty message rather than
        // null.
        continuation.resume(Result2.Failure(response?.errorMsg ?: ""))
    }

    override fun onSuccess(
        response: BusinessResponse?,
        result: ArrayList<ServiceMessageBean>?,
        apiName: String?
    ) {
        continuation.resume(Result2.Success(result!!))
    }
}
