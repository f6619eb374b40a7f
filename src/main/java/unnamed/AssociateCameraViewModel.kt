package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tuya.security.vas.setting.hosting.IHostingService
import com.tuya.security.vas.setting.hosting.business.bean.SensorBean

/** The current home's hosted sensors, by id, with the cameras linked to each. */
class AssociateCameraViewModel(private val repo: IHostingService = HostingServiceImpl()) : ViewModel() {

    /** Loads once, when first observed: a loading state, then the cloud's answer. */
    val sensorMap: LiveData<Resource<Map<String, SensorBean>>> = liveData {
        emit(Resource.loading())
        emit(repo.getSensorMap(gid))
    }
}
