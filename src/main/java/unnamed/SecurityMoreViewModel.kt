package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.android.network.http.BusinessResponse

/**
 * The hub's "more" page: whether the home has the home-hosting (cloud) service and whether it is
 * set up. No service gives null (the row is hidden), a service that is off false, one that is on true.
 */
class SecurityMoreViewModel : ViewModel() {
    private val business = Business()
    private val cloudServiceStatus = StateLiveData<Boolean?>()
    private val cloudServiceType = StateLiveData<String>()
    private val errorMessage = StateLiveData<String>()

    fun getCloudServiceStatus(): LiveData<Boolean?> = cloudServiceStatus

    fun getCloudServiceType(): LiveData<String> = cloudServiceType

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun refreshCloudService() {
        val params = TuyaApiParams("tuya.m.security.hosting.get", "1.0")
        params.setGid(getGroupId())
        business.asyncRequest(params, JSONObject::class.java, object : Business.ResultListener<JSONObject> {
            override fun onSuccess(response: BusinessResponse?, state: JSONObject?, apiName: String?) {
                if (state == null) {
                    cloudServiceStatus.value = null
                } else {
                    cloudServiceType.value = "HOME_HOSTING_SERVICE"
                    cloudServiceStatus.value = state.getIntValue("state") == 1
                }
            }

            override fun onFailure(response: BusinessResponse?, state: JSONObject?, apiName: String?) {
                response?.errorMsg?.let { errorMessage.value = it }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        business.cancelAll()
    }
}
