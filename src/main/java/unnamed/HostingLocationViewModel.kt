package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tuya.security.vas.setting.hosting.IHostingService
import com.tuya.security.vas.setting.hosting.business.bean.LocationInfoBean

/**
 * The home's site information for the monitoring centre, read and saved under the home's
 * monitoring-centre type (the same type for both, as IHostingService asks).
 */
class HostingLocationViewModel(
    private val repo: IHostingService = HostingServiceImpl(),
    private val alarmRepo: AlarmPlatformRepository = AlarmPlatformRepository()
) : ViewModel() {

    fun queryLocationInfo(): LiveData<Resource<LocationInfoBean>> = liveData {
        emit(Resource.loading())
        val gid = DataSourceHolder.getGroupId(this@HostingLocationViewModel)
        val type = alarmRepo.getMcType(gid)
        if (type.status != ResourceStatus.SUCCESS) {
            emit(Resource(type.status, null, type.code, type.message))
            return@liveData
        }
        // A home with no site information yet answers success with no data.
        @Suppress("UNCHECKED_CAST")
        emit(repo.fetchLocationInfo(gid, type.data?.mcType ?: 0) as Resource<LocationInfoBean>)
    }

    fun saveLocationInfo(info: LocationInfoBean): LiveData<Resource<Boolean>> = liveData {
        emit(Resource.loading())
        val gid = DataSourceHolder.getGroupId(this@HostingLocationViewModel)
        val type = alarmRepo.getMcType(gid)
        if (type.status != ResourceStatus.SUCCESS) {
            emit(Resource(type.status, null, type.code, type.message))
            return@liveData
        }
        emit(repo.saveLocationInfo(gid, type.data?.mcType ?: 0, info))
    }
}
