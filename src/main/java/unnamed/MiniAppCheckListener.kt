/*
 * Wraps another result listener for the preview-token info request. It logs each outcome with the
 * mini app and device ids. On three specific server error codes it clears the cached preview entry
 * for that pair. It then forwards the same arguments to the wrapped listener, if there is one.
 */
package unnamed

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo

class MiniAppCheckListener(
    private val miniAppId: String?,
    private val deviceId: String?,
    private val token: String?,
    private val listener: Business.ResultListener<MiniAppInfo>?
) : Business.ResultListener<MiniAppInfo> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: MiniAppInfo?,
        apiName: String?
    ) {
        L.i(
            "MiniAppCheck",
            "requestMiniAppInfoByPreviewToken.onFailure，miniAppId=$miniAppId,deviceId=$deviceId"
        )
        // Only these error codes clear the cached entry; any other failure, or a null response,
        // leaves the cache as it is.
        if (bizResponse?.errorCode == "MINIPROGRAM_APP_NOT_MATCH" || bizResponse?.errorCode == "MINIPROGRAM_EXPERIENCE_USER_INVALID" || bizResponse?.errorCode == "MINIPROGRAM_EXPERIENCE_CODE_INVALID") {
            MiniAppCacheManager.clearPreviewCache(
                miniAppId,
                deviceId
            )
        }
        listener?.onFailure(bizResponse, bizResult, apiName)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: MiniAppInfo?,
        apiName: String?
    ) {
        L.i(
            "MiniAppCheck",
            "requestMiniAppInfoByPreviewToken.onSuccess，miniAppId=$miniAppId,deviceId=$deviceId"
        )
        listener?.onSuccess(bizResponse, bizResult, apiName)
    }
}
