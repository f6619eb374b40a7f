package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tuya.security.vas.setting.hosting.IHostingService
import com.tuya.security.vas.setting.hosting.associate.bean.AssociateCameraSelectionStatusBean
import com.tuya.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.tuya.security.vas.setting.hosting.business.bean.SensorBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

/** The current home's hosted sensors, by id, with the cameras linked to each. */
class AssociateCameraViewModel(private val repo: IHostingService = HostingServiceImpl()) : ViewModel() {

    /** Loads once, when first observed: a loading state, then the cloud's answer. */
    val sensorMap: LiveData<Resource<Map<String, SensorBean>>> = liveData {
        emit(Resource.loading())
        emit(repo.getSensorMap(gid))
    }

    /**
     * The hosted cameras that may record for the sensor devId: those linked to it come chosen, with
     * their alarm type; the others would record an image (type 1). Only a camera with a cloud-storage
     * plan may have its type changed.
     */
    fun loadCameraChoices(devId: String): LiveData<Resource<List<AssociateCameraSelectionStatusBean>>> = liveData {
        emit(Resource.loading())
        val hosted = repo.getHostingResult(gid)
        val linked = repo.getCameraList(gid, devId)
        val failed = listOf(hosted, linked).firstOrNull { it.status == ResourceStatus.ERROR }
        if (failed != null) {
            emit(Resource.error(failed.code, failed.message))
            return@liveData
        }
        val cameraIds = hosted.data?.cameras.orEmpty().mapNotNull { it.deviceId }
        val cloudStorage = if (cameraIds.isEmpty()) emptyList() else repo.checkCameraIds(gid, cameraIds).data.orEmpty()
        emit(Resource.success(cameraIds.mapNotNull { id ->
            val device = TuyaHomeSdk.getDataInstance().getDeviceBean(id) ?: return@mapNotNull null
            val link = linked.data?.firstOrNull { it.entityId == id }
            val camera = link ?: CameraStatusBean().apply { entityId = id; type = 1 }
            AssociateCameraSelectionStatusBean(device, camera, link != null, if (link == null) 0 else 1, id in cloudStorage)
        }))
    }

    /** The cameras linked to the sensor devId, in their order, each with its device. */
    fun loadLinkedCameras(devId: String): LiveData<Resource<List<Pair<DeviceBean, CameraStatusBean?>>>> = liveData {
        emit(Resource.loading())
        val sensor = repo.querySensor(gid, devId)
        val cameras = sensor.data?.actionInfos.orEmpty().mapNotNull { camera ->
            TuyaHomeSdk.getDataInstance().getDeviceBean(camera.entityId)?.let { Pair(it, camera) }
        }
        emit(Resource(sensor.status, cameras, sensor.code, sensor.message))
    }

    /** Links these cameras, in this order, to the sensor devId, in place of those linked before. */
    fun linkCameras(devId: String, cameras: List<CameraStatusBean>): LiveData<Resource<String>> = liveData {
        emit(Resource.loading())
        emit(repo.updateCameraStatus(gid, devId, ArrayList(cameras)))
    }
}
