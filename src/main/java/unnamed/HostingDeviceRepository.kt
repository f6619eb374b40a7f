package unnamed

import com.tuya.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.tuya.security.vas.setting.hosting.camera.bean.HostingResultBean
import com.tuya.security.vas.setting.hosting.camera.bean.HostingServiceBean
import com.tuya.smart.android.network.Business
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The rows of the home-hosting device lists, from the cloud: getDevices gives the hosted cameras and
 * sensors (to show), refreshDevices all of the home's, the hosted ones checked (to choose). Each list
 * is a camera title, the cameras, a sensor title and the sensors. A failed request throws
 * HostingException.
 */
class HostingDeviceRepository(private val api: SecurityBusinessApi = SecurityBusinessApi()) {

    class Devices(
        val hostingMutableDeviceBeans: ArrayList<HostingMutableDeviceBean>,
        val hostingServiceBean: HostingServiceBean
    )

    suspend fun getDevices(gid: Long): Devices = load(gid, false)

    suspend fun refreshDevices(gid: Long): Devices = load(gid, true)

    private suspend fun load(gid: Long, edited: Boolean): Devices {
        // A home without a hosting plan hosts nothing.
        val service = request<HostingServiceBean> { api.getHostingService(gid, it) } ?: HostingServiceBean()
        val result = request<HostingResultBean> {
            if (edited) api.getHomeDeviceList(gid, it) else api.getHostingDeviceList(gid, it)
        }
        val rows = ArrayList<HostingMutableDeviceBean>()
        rows.add(HostingMutableDeviceBean(1, edited, service))
        result?.cameras?.forEach { rows.add(HostingMutableDeviceBean(2, edited, service, it)) }
        rows.add(HostingMutableDeviceBean(3, edited, service))
        result?.sensors?.forEach { rows.add(HostingMutableDeviceBean(4, edited, service, it)) }
        return Devices(rows, service)
    }

    private suspend fun <T> request(call: (Business.ResultListener<T>) -> Unit): T? {
        val response = suspendCancellableCoroutine<Resource<T>> { call(asResultListener(it)) }
        if (response.status == ResourceStatus.ERROR) {
            throw HostingException(response.message)
        }
        return response.data
    }
}
