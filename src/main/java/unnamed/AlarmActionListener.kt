/*
 * Adapts a network result listener to the security callback: success forwards the parsed action
 * bean as received, possibly null, and failure forwards the response's error code and message,
 * both null if there is no response.
 */
package unnamed

import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class AlarmActionListener(private val callback: ITuyaSecurityResultCallback<AlarmActionResultBean>) : Business.ResultListener<AlarmActionResultBean> {
    override fun onFailure(response: BusinessResponse?, result: AlarmActionResultBean?, apiName: String?) {
        callback.onFailure(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(response: BusinessResponse?, result: AlarmActionResultBean?, apiName: String?) {
        callback.onSuccess(result)
    }
}
