package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.bean.armed.AbnormalDeviceBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.ui.bean.AbnormalDeviceUIBean
import com.tuya.smart.home.sdk.TuyaHomeSdk

/**
 * The abnormal security devices of the arming UI's home, as rows of the abnormal-device page. Once
 * observing, the list reloads whenever the security SDK says the abnormal devices changed.
 */
class AbnormalDeviceViewModel : ViewModel() {
    private val sdk = TuyaSecuritySdk.getInstance()
    private val devices = MutableLiveData<List<AbnormalDeviceUIBean>>()
    private val modeListener = object : SecurityModeListenerAdapter() {
        override fun shouldUpdateAbnormalDevices() {
            loadAbnormalDevices()
        }
    }

    private fun homeId(): Long =
        (ServiceLocator.getInstance().findService(AbsSecurityDataService::class.java.name) as AbsSecurityDataService)
            .getDataCallback()?.homeId ?: 0L

    fun abnormalDevicesLiveData(): LiveData<List<AbnormalDeviceUIBean>> = devices

    fun startObserving() {
        sdk.registerSecurityModeListener(homeId(), modeListener)
    }

    fun loadAbnormalDevices() {
        sdk.getAbnormalDevices(homeId(), object : ITuyaSecurityResultCallback<ArrayList<AbnormalDeviceBean>> {
            override fun onSuccess(t: ArrayList<AbnormalDeviceBean>?) {
                devices.value = t.orEmpty().map {
                    val device = TuyaHomeSdk.getDataInstance().getDeviceBean(it.deviceId)
                    AbnormalDeviceUIBean(it.deviceId, device?.iconUrl, device?.name ?: it.deviceId, true)
                }
            }

            override fun onFailure(code: String?, detail: String?) {
            }
        })
    }

    override fun onCleared() {
        sdk.unregisterListener(modeListener)
    }
}
