package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.ui.bean.IgnoreDeviceBean
import com.tuya.smart.home.sdk.TuyaHomeSdk

/**
 * The devices bypassed when the home is armed in a mode: those the mode arms that are not ready,
 * loaded by prepare for the home of the arming data.
 */
class IgnoreDeviceVM : ViewModel() {
    private var mode: ModeType? = null
    private val devices = MutableLiveData<List<IgnoreDeviceBean>>()

    fun setMode(mode: ModeType) {
        this.mode = mode
    }

    fun getDevices(): List<IgnoreDeviceBean> = devices.value ?: emptyList()

    fun setDevices(list: List<IgnoreDeviceBean>) {
        devices.value = list
    }

    fun deviceLiveData(): LiveData<List<IgnoreDeviceBean>> = devices

    fun prepare() {
        val mode = mode ?: return
        val data = ServiceLocator.getInstance().findService(AbsSecurityDataService::class.java.name) as AbsSecurityDataService?
        val homeId = data?.getDataCallback()?.getHomeId() ?: 0
        TuyaSecuritySdk.getInstance().getIrregularDevicesByMode(homeId, mode, object : ITuyaSecurityResultCallback<ArrayList<String>> {
            override fun onSuccess(ids: ArrayList<String>?) {
                devices.postValue(ids.orEmpty().mapNotNull { id ->
                    TuyaHomeSdk.getDataInstance().getDeviceBean(id)?.let { IgnoreDeviceBean(it.iconUrl, it.name) }
                })
            }

            override fun onFailure(code: String?, detail: String?) {
            }
        })
    }
}
