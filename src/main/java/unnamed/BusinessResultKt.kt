/*
 * Adapts a Tuya Business.ResultListener to a suspended coroutine: the returned listener resumes
 * the continuation with a Resource, an error built from the response's code and message, or a
 * success wrapping the possibly null result.
 */
package unnamed

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.CancellableContinuation

/**
 * 让 Business.ResultListener 可以直接接入Kt协程
 */
inline fun <T> asResultListener(
    continuation: CancellableContinuation<Resource<T>>
): Business.ResultListener<T> {
    return object : Business.ResultListener<T> {
        override fun onFailure(bizResponse: BusinessResponse, bizResult: T?, apiName: String?) {
            // Resumes only while the continuation is still active.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(Resource.error(bizResponse.errorCode, bizResponse.errorMsg)))
            }
        }

        override fun onSuccess(bizResponse: BusinessResponse, bizResult: T?, apiName: String?) {
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(Resource.success(bizResult)))
            }
        }
    }
}
