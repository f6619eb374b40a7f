/*
 * Forwards the outcome of the enable request to the security callback: the Boolean result
 * unchanged on success, or the response's error code and message on failure, both null when no
 * response exists.
 */
package unnamed

import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class EnableAlarmListener(private val callback: ITuyaSecurityResultCallback<Boolean>) : Business.ResultListener<Boolean> {
    override fun onFailure(response: BusinessResponse?, result: Boolean?, apiName: String?) {
        callback.onFailure(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(response: BusinessResponse?, result: Boolean?, apiName: String?) {
        callback.onSuccess(result)
    }
}
