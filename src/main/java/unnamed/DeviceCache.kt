/*
 * Holds one device list and one IResponse in static fields, which are set and read independently.
 * clear() resets both to null, and getDevices returns null until setDevices runs.
 */
package unnamed

import com.tuya.smart.activator.config.api.IResponse
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceCache {

    private var devices: List<DeviceBean>? = null

    private var response: IResponse? = null

    @JvmStatic
    fun getDevices() = devices

    @JvmStatic
    fun getResponse() = response

    @JvmStatic
    fun clear() {
        devices = null
        response = null
    }

    @JvmStatic
    fun setDevices(devices: List<DeviceBean>) {
        this.devices = devices
    }

    @JvmStatic
    fun setResponse(response: IResponse?) {
        this.response = response
    }
}
