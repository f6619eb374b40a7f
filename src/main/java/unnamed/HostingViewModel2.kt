/*
 * Exposes a hosting on/off state and two hosting-related lookups to the UI, each keyed by the
 * group id that DataSourceHolder returns for this view model. hostingState is read-only outside
 * and is written only by refreshHostingState and switchHosting, so both feed the same observers.
 * The two lookup properties are getters that build a new liveData block on every access, so each
 * read sends a fresh repository request.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.setting.alarm_platform.bean.McSettingValueBean
import com.tuya.security.vas.setting.hosting.IHostingService
import com.tuya.security.vas.setting.hosting.business.bean.HostingStateBean
import com.tuya.security.vas.setting.hosting.camera.bean.HostingServiceBean

class HostingViewModel2(
    private val alarmRepo: AlarmPlatformRepository = AlarmPlatformRepository()
) : ViewModel() {

    private val hostingService: IHostingService = HostingServiceImpl()

    // 数据源服务
    private val dataSourceService: VasDataSourceService =
        ServiceLocator.getService(VasDataSourceService::class.java.name) as VasDataSourceService

    // 当前托管状态
    private val hostingStateLiveData = StateLiveData<Boolean>()
    val hostingState: LiveData<Boolean>
        get() = hostingStateLiveData

    // 获取托管服务
    val hostingServiceList: LiveData<Resource3<HostingServiceBean>>
        get() = liveData {
            emit(Resource3.loading())
            val response = alarmRepo.getHostingService(DataSourceHolder.getGroupId(this@HostingViewModel2))
            emit(response)
        }

    // 获取MC设置项
    val mcSettingLiveData: LiveData<Resource3<McSettingValueBean>>
        get() = liveData {
            emit(Resource3.loading())
            val groupId = DataSourceHolder.getGroupId(this@HostingViewModel2)
            val cameraId = "2.0.0"
            val eventId = 10
            val response = alarmRepo.getMcSettingValue(groupId, cameraId, eventId)
            emit(response)
        }

    /**
     * 刷新托管状态：同时更新 LiveData
     */
    fun refreshHostingState() {
            CoroutineUtils.launch(viewModelScope) {
                val groupId = DataSourceHolder.getGroupId(this@HostingViewModel2)
                hostingService.getHostingState(groupId)
                    .dispatchByName(success = { bean: HostingStateBean? ->
                        hostingStateLiveData.value = bean?.state == 1
                    })
            }
    }

    /**
     * 切换托管开关：成功后更新 LiveData
     */
    fun switchHosting(close: Boolean): LiveData<Resource3<Boolean>> = liveData {
        emit(Resource3.loading())
        val groupId = DataSourceHolder.getGroupId(this@HostingViewModel2)
        // The flag is inverted, so switchHosting(true) asks for enabled = false.
        val result = hostingService.setHostingEnabled(groupId, !close)
        // The shared state changes only on success and before the result is emitted, so
        // hostingState already holds the new value when the caller sees success.
        result.dispatchByName(success = {
            hostingStateLiveData.value = !close
        })
        emit(result)
    }

}
