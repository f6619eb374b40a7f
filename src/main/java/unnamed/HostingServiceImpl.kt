/*
 * Exposes hosting, sensor and camera requests as suspend functions over two callback-based
 * business objects. Each method suspends in suspendCancellableCoroutine and hands the business
 * call a listener tied to the continuation, so the coroutine resumes with a Resource3 when the
 * request answers. basicSdk carries the hosting state, device, country, location and settings
 * calls, and sceneSdk carries the sensor and camera calls. Most methods use asResultListener;
 * getCameraList uses the nested listener instead.
 */
package unnamed

import android.annotation.SuppressLint
import com.tuya.security.vas.setting.hosting.IHostingService
import com.tuya.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.tuya.security.vas.setting.hosting.business.bean.CountryBean
import com.tuya.security.vas.setting.hosting.business.bean.HostingStateBean
import com.tuya.security.vas.setting.hosting.business.bean.LocationInfoBean
import com.tuya.security.vas.setting.hosting.business.bean.SensorBean
import com.tuya.security.vas.setting.hosting.camera.bean.HostingResultBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@SuppressLint("TuyaCheckDestroy")
class HostingServiceImpl(
    private val basicSdk: SecurityBusinessApi = SecurityBusinessApi(),
    private val sceneSdk: HostingBusiness = HostingBusiness()
) : IHostingService {

    /**
     * Sends the same request as getCameraList, but here the SensorBean reply is not reduced to its
     * actionInfos.
     */
    override suspend fun querySensor(gid: Long, devId: String): Resource3<SensorBean?> =
        suspendCancellableCoroutine { cont ->
            sceneSdk.requestSensorCameras(gid, devId, asResultListener(cont))
        }

    /**
     * Sends the camera status list through linkSensor for the given devId.
     */
    override suspend fun updateCameraStatus(
        gid: Long,
        devId: String,
        cameraInfo: ArrayList<CameraStatusBean>
    ): Resource3<String> = suspendCancellableCoroutine { cont ->
        sceneSdk.linkSensor(gid, devId, cameraInfo, asResultListener(cont))
    }

    /**
     * The camera info is passed as a single string to updateSensorCameras.
     */
    override suspend fun removeCamera(gid: Long, cameraInfo: String): Resource3<Boolean> =
        suspendCancellableCoroutine { cont ->
            sceneSdk.updateSensorCameras(gid, cameraInfo, asResultListener(cont))
        }

    override suspend fun setHostingEnabled(gid: Long, enable: Boolean): Resource3<Boolean> =
        suspendCancellableCoroutine { cont ->
            basicSdk.setHostingState(gid, enable, asResultListener(cont))
        }

    override suspend fun getCountryList(gid: Long): Resource3<ArrayList<CountryBean>> =
        suspendCancellableCoroutine { cont ->
            basicSdk.getCountryList(gid, asResultListener(cont))
        }

    override suspend fun getSensorMap(gid: Long): Resource3<Map<String, SensorBean>> =
        suspendCancellableCoroutine { cont ->
            sceneSdk.requestSensorMap(gid, asResultListener(cont))
        }

    override suspend fun fetchLocationInfo(
        gid: Long,
        mcType: Int
    ): Resource3<LocationInfoBean?> = suspendCancellableCoroutine { cont ->
        basicSdk.getLocationInfo(gid, mcType, asResultListener(cont))
    }


    /**
     * Uses the same sensor-camera request as querySensor, but this listener returns only the
     * SensorBean's actionInfos list.
     */
    override suspend fun getCameraList(gid: Long, devId: String): Resource3<List<CameraStatusBean>?> =
        suspendCancellableCoroutine { cont ->
            sceneSdk.requestSensorCameras(gid, devId, ContinuationResultListener(cont))
        }

    override suspend fun bindDevices(gid: Long, deviceList: String): Resource3<Boolean> = suspendCancellableCoroutine { cont ->
        basicSdk.setHostingDevices(gid, deviceList, asResultListener(cont))
    }

    /**
     * Passes the id list to requestBoundCameras and resumes with the list of strings it returns,
     * which may be null.
     */
    override suspend fun checkCameraIds(gid: Long, cameraIds: List<String>): Resource3<ArrayList<String>?> = suspendCancellableCoroutine { cont ->
        sceneSdk.requestBoundCameras(gid, cameraIds, asResultListener(cont))
    }

    override suspend fun getHostingState(gid: Long): Resource3<HostingStateBean?> = suspendCancellableCoroutine { cont ->
        basicSdk.getHostingState(gid, asResultListener(cont))
    }

    /**
     * Reuses the camera list request, with its reply typed as HostingResultBean.
     */
    override suspend fun getHostingResult(gid: Long): Resource3<HostingResultBean?> = suspendCancellableCoroutine { cont ->
        sceneSdk.requestCameraList(gid, asResultListener(cont))
    }

    override suspend fun saveLocationInfo(gid: Long, mcType: Int, param: LocationInfoBean): Resource3<Boolean> = suspendCancellableCoroutine { cont ->
        basicSdk.saveLocationInfo(gid, mcType, param, asResultListener(cont))
    }

    /**
     * Unlike the other methods, this one is not part of IHostingService. config is passed
     * unchanged to getSmartLockHostingSetting.
     */
    suspend fun getConfig(
        gid: Long,
        config: String
    ): Resource3<String> = suspendCancellableCoroutine { cont ->
        basicSdk.getSmartLockHostingSetting(gid, config, asResultListener(cont))
    }

    /**
     * Turns a SensorBean reply into its actionInfos list for the continuation that getCameraList
     * suspends on.
     */
    private class ContinuationResultListener(
        private val cont: CancellableContinuation<Resource3<List<CameraStatusBean>?>>
    ) : Business.ResultListener<SensorBean> {
        /**
         * Resumes only while the continuation is active, so a reply that arrives after
         * cancellation or after a resume is dropped. The elvis to Unit keeps the return type Unit.
         * A failure carries the response's error code and message, and bizResult is ignored.
         */
        override fun onFailure(
            bizResponse: BusinessResponse,
            bizResult: SensorBean?,
            apiName: String?
        ) = cont.takeIf { it.isActive }?.resume(
            Resource3.error(bizResponse.errorCode, bizResponse.errorMsg)
        ) ?: Unit

        /**
         * A null bizResult resumes with a success holding null rather than with an error.
         */
        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: SensorBean?,
            apiName: String?
        ) = cont.takeIf { it.isActive }?.resume(
            Resource3.success(bizResult?.actionInfos)
        ) ?: Unit
    }
}
