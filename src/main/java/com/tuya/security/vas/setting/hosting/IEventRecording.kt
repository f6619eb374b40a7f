/*
 * Suspending contract for camera and sensor calls, each scoped by a group id gid and returning its
 * payload wrapped in a Resource.
 */
package com.tuya.security.vas.setting.hosting

import com.tuya.security.vas.base.service.IService
import com.tuya.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.tuya.security.vas.setting.hosting.business.bean.SensorBean
import com.tuya.security.vas.setting.hosting.camera.bean.HostingResultBean

import unnamed.Resource

interface IEventRecording : IService {

    suspend fun getCameraList(
        gid: Long,
        devId: String
    ): Resource<List<CameraStatusBean>?>

    suspend fun getHostingResult(gid: Long): Resource<HostingResultBean?>

    suspend fun updateCameraStatus(
        gid: Long,
        devId: String,
        cameraInfo: ArrayList<CameraStatusBean>
    ): Resource<String>

    suspend fun getSensorMap(gid: Long): Resource<Map<String, SensorBean>>

    /**
     * Unlike updateCameraStatus, which takes a list of beans, the camera is passed here as a
     * single String.
     */
    suspend fun removeCamera(gid: Long, cameraInfo: String): Resource<Boolean>

    /**
     * The payload is nullable, so callers must handle a missing list.
     */
    suspend fun checkCameraIds(gid: Long, cameraIds: List<String>): Resource<ArrayList<String>?>

    suspend fun querySensor(gid: Long, devId: String): Resource<SensorBean?>
}
