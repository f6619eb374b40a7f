/*
 * Sends three authenticated server requests: a device bind, an NB device bind and a virtual device
 * add. Each uses the given home or relation id as gid and runs asynchronously through
 * Business.asyncRequest. Two adapter listeners reduce the typed response to its devId string for
 * the caller. The bind requests also send the device's current time-zone offset, formatted as
 * ±HH:mm.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.bean.CommonDeviceBean
import com.tuyasmart.stencil.bean.DevVirtualAdd
import java.util.Locale
import java.util.TimeZone

class DeviceBindBusiness : Business() {
    /**
     * Forwards both outcomes with only the devId; a null result passes a null id, and a null
     * listener drops the call.
     */
    class CommonDeviceBeanListener(listener: ResultListener<String>?) : ResultListener<CommonDeviceBean> {

        private var listener: ResultListener<String>? = listener

        override fun onFailure(businessResponse: BusinessResponse?, result: CommonDeviceBean?, error: String?) {
            listener?.onFailure(businessResponse, result?.devId, error)
        }

        override fun onSuccess(businessResponse: BusinessResponse?, result: CommonDeviceBean?, error: String?) {
            listener?.onSuccess(businessResponse, result?.devId, error)
        }

    }

    /**
     * The uuid is sent under the "token" key, and the response is parsed as CommonDeviceBean and
     * then reduced to its devId.
     */
    fun bindDevice(relationId: Long, uuid: String?, devId: String?, listener: ResultListener<String>?) {
        val apiParams = ApiParams("tuya.m.device.user.bind", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("token", uuid)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("timeZone", getTimeZoneOffset())
        apiParams.setGid(relationId)
        asyncRequest(apiParams, CommonDeviceBean::class.java, CommonDeviceBeanListener(listener))
    }

    /**
     * The uuid is sent as "hid", and the caller's listener receives the parsed DeviceBean
     * directly, with no adapter.
     */
    fun bindNbDevice(uuid: String?, relationId: Long, listener: ResultListener<DeviceBean>?) {
        val apiParams = ApiParams("tuya.m.nb.device.user.bind", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("hid", uuid)
        apiParams.putPostData("timeZone", getTimeZoneOffset())
        apiParams.setGid(relationId)
        asyncRequest(apiParams, DeviceBean::class.java, listener)
    }

    /**
     * Same reduction as CommonDeviceBeanListener, but for the virtual-add response type.
     */
    class DevVirtualAddListener : Business.ResultListener<DevVirtualAdd> {
        private var listener: ResultListener<String>? = null

        constructor(listener: ResultListener<String>?) : super() {
            this.listener = listener
        }


        override fun onFailure(businessResponse: BusinessResponse?, result: DevVirtualAdd?, error: String?) {
            listener?.onFailure(businessResponse, result?.devId, error)
        }

        override fun onSuccess(businessResponse: BusinessResponse?, result: DevVirtualAdd?, error: String?) {
            listener?.onSuccess(businessResponse, result?.devId, error)
        }

    }

    /**
     * 虚拟设备接口
     * s.m.dev.virtual.add
     * @param homeId 当前homeId
     * @param productId  产品ID
     * @param listener 接口回调
     */
    fun addVirtualDevice(homeId: Long, productId: String?, token: String?, listener: ResultListener<String>?) {
        // Unlike the bind calls, this request sends no time zone.
        val apiParams = ApiParams("s.m.dev.virtual.add", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("productId", productId)
        apiParams.putPostData("token", token)
        apiParams.setGid(homeId)
        asyncRequest(apiParams, DevVirtualAdd::class.java, DevVirtualAddListener(listener))
    }

    // 由默认时区的原始偏移量生成 GMT±HH:mm 并截取为 ±HH:mm 格式，取不到时为 +08:00
    private fun getTimeZoneOffset(): String {
        // getRawOffset leaves out daylight saving, so the offset stays the same all year for a
        // given zone.
        val timeZone = TimeZone.getDefault()
        var timeZoneOffset: String? = "+08:00"
        if (timeZone != null) {
            val displayName = formatGmtOffset(timeZone.rawOffset)
            if (!TextUtils.isEmpty(displayName)) {
                // "+" is checked first, and because the "GMT" prefix holds no sign, the index
                // lands on the sign; for example, "GMT-05:00" has no "+", so "-" at index 3 gives
                // "-05:00".
                var index = displayName.indexOf("+")
                if (index == -1) {
                    index = displayName.indexOf("-")
                }
                if (index != -1) {
                    // Keeps everything from the sign on, so "GMT+08:00" becomes "+08:00".
                    timeZoneOffset = displayName.substring(index)
                }
                if (!timeZoneOffset!!.contains(":")) {
                    timeZoneOffset = (timeZoneOffset.substring(0, 3)
                            + ":" + timeZoneOffset.substring(3))
                }
            }
        }
        return timeZoneOffset!!
    }

    private fun formatGmtOffset(rawOffset: Int): String {
        // The offset is in milliseconds, and using the absolute value keeps hours and minutes
        // positive with the sign kept apart; for example, 19800000 gives 330 minutes and
        // "GMT+05:30". Locale.US keeps the digits ASCII.
        val minutes = Math.abs(rawOffset) / 60000
        val sign = if (rawOffset < 0) "-" else "+"
        return String.format(Locale.US, "GMT%s%02d:%02d", sign, minutes / 60, minutes % 60)
    }

}
