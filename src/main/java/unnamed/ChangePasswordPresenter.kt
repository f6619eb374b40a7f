package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

/**
 * The security passcode of a location (a home): reads it, replaces it, or sets a new one for the
 * current home (the alarm-platform passcode, type 2). The cloud answers through SecurityBusiness.
 */
class ChangePasswordPresenter {
    private val business = SecurityBusiness()

    fun fetchPassword(locationId: Long, type: Int, callback: ITuyaResultCallback<String>) {
        business.getPassword(locationId, type, answer(callback))
    }

    fun updatePassword(
        locationId: Long,
        type: Int,
        password: String,
        userName: String?,
        callback: ITuyaResultCallback<Boolean>
    ) {
        business.updatePassword(locationId, type, password, userName, answer(callback))
    }

    /** Sets the passcode of the current home; the result goes from loading to success or error. */
    fun setPassword(password: String, userName: String?): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>(Resource.loading())
        val dataSource = ServiceLocator.getService<VasDataSourceService>(VasDataSourceService::class.java.name)
        updatePassword(dataSource.getCurrentHomeId(), 2, password, userName, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(saved: Boolean?) {
                result.value = Resource.success(saved)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                result.value = Resource.error(errorCode, errorMessage)
            }
        })
        return result
    }

    private fun <T> answer(callback: ITuyaResultCallback<T>) = object : Business.ResultListener<T> {
        override fun onFailure(response: BusinessResponse?, value: T?, apiName: String?) {
            callback.onError(response?.errorCode, response?.errorMsg)
        }

        override fun onSuccess(response: BusinessResponse?, value: T?, apiName: String?) {
            callback.onSuccess(value)
        }
    }
}
