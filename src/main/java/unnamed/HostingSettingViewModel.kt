/*
 * Holds hosting devices and the hosting plan for a settings screen in LiveData and loads them from
 * HostingDeviceRepository in viewModelScope. It also adjusts the plan's camera and sensor usage
 * counts as devices are checked or unchecked. Load and reload write the same two LiveData fields
 * and differ only in their exception handler. Binding a device goes through IHostingService and is
 * exposed as a LiveData that emits loading first, then the service result.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.tuya.security.vas.setting.hosting.IHostingService
import com.tuya.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.tuya.security.vas.setting.hosting.camera.bean.HostingServiceBean

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The service is a constructor parameter defaulting to HostingServiceImpl, so another
 * IHostingService can be supplied.
 */
class HostingSettingViewModel(private val repo: IHostingService = HostingServiceImpl()) : ViewModel() {

    val hostingServiceBeanLiveData = MutableLiveData<HostingServiceBean>()
    val hostingMutableDeviceLiveData = MutableLiveData<ArrayList<HostingMutableDeviceBean>>()
    //数量
    val countLiveData = MutableLiveData<Int>()
    val dataSource by lazy { HostingDeviceRepository() }
    /**
     * 从cloud获取托管设备
     */
    fun loadHostingDevices() {
        viewModelScope.launch(LoggingExceptionHandler) {
            // Assigning value directly relies on viewModelScope running on the main thread, and
            // the job is cancelled when the ViewModel is cleared.
            dataSource.getDevices(gid).apply {
                //托管设备
                hostingMutableDeviceLiveData.value = hostingMutableDeviceBeans
                //托管套餐
                hostingServiceBeanLiveData.value = hostingServiceBean
            }
        }
    }

    /**
     * The liveData builder runs this block only while the returned LiveData has an active
     * observer, so the bind call starts once the caller observes it.
     */
    fun fetchHostingStatus(devId: String): LiveData<Resource3<Boolean>> = liveData {
        emit(Resource3.loading())
        emit(repo.bindDevices(gid, devId))
    }

    /**
     * 从cloud重新获取托管设备
     */
    fun reloadHostingDevices() {
        viewModelScope.launch(FilteredExceptionHandler) {
            // Unlike the first load, errors other than HostingException are caught here without
            // dismissing the loading dialog.
            dataSource.refreshDevices(gid).apply {
                //托管设备
                hostingMutableDeviceLiveData.value = hostingMutableDeviceBeans
                //托管套餐
                hostingServiceBeanLiveData.value = hostingServiceBean
            }
        }
    }

    fun updateUsageCount(itemType: Int, isChecked: Boolean, hostingServiceBean: HostingServiceBean?, positon: Int) {
        if (hostingServiceBean == null) {
            return
        }
        // itemType 2 adjusts cameraUsed and 4 adjusts sensorUsed; any other type changes nothing.
        // For example, cameraUsed 3 becomes 4 on a check and 2 on an uncheck.
        if (itemType == 2) {
            var ipcCount = hostingServiceBean.cameraUsed
            //选中摄像头进行累加
            if (isChecked) {
                ipcCount++
            } else {
                ipcCount--
            }
            //将选中数量赋值给bean，并更新livedata
            hostingServiceBean.cameraUsed = ipcCount
            // The bean is changed in place and then set again, so observers are notified even
            // though the object is the same.
            hostingServiceBeanLiveData.value = hostingServiceBean
        } else if (itemType == 4) {
            val mutableDevices = hostingMutableDeviceLiveData.value
            var sensorConut = hostingServiceBean.sensorUsed
            //选中传感器进行累加
            if (isChecked) {
                sensorConut++
            } else {
                sensorConut--
            }
            //将选中数量赋值给bean，并更新livedata
            hostingServiceBean.sensorUsed = sensorConut
            hostingServiceBeanLiveData.value = hostingServiceBean
        }
    }

    private object LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Any exception from the load only dismisses the loading dialog and updates no
            // LiveData.
            LoadingDialogUtils.dismiss()
        }
    }

    private object FilteredExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Other exception types are dropped here, with no dialog change.
            if (exception is HostingException) {
                LoadingDialogUtils.dismiss()
            }
        }
    }
}
