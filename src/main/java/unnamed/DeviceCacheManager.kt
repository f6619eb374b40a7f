package unnamed

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

/** The devices activated in this pairing run and the ones refused by a limit, until the result page takes them. */
class DeviceCacheManager private constructor() {
    private val devices = ArrayList<DeviceBean>()
    private val failures = ArrayList<TyDeviceActiveLimitBean>()

    /** A device activated twice (e.g. found again by a second scan) is kept once, the newer bean. */
    fun addDevice(device: DeviceBean?) {
        if (device == null) return
        devices.removeAll { it.devId == device.devId }
        devices.add(device)
    }

    fun addLimit(limit: TyDeviceActiveLimitBean?) {
        if (limit != null) failures.add(limit)
    }

    fun getDevices(): List<DeviceBean> = ArrayList(devices)

    fun getFailureList(): List<TyDeviceActiveLimitBean> = ArrayList(failures)

    fun clear() {
        devices.clear()
        failures.clear()
    }

    companion object {
        private val instance = DeviceCacheManager()

        @JvmStatic
        fun getInstance(): DeviceCacheManager = instance
    }
}
