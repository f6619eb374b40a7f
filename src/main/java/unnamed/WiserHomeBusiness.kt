/*
 * Sends solution-level cloud API calls, each naming an API and a version in ApiParams, marked
 * session-required, and answered through Business.asyncRequest. All of them except the monthly
 * total call run inside a FusionRegionGwRequester callback, so they are only sent when that
 * requester invokes it. Responses go straight to the caller's listener, except the monthly total,
 * which is adapted by EnergyConsumeResultListener into two string totals.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.fusion.gateway.region.FusionRegionGwRequester
import com.tuya.smart.homepage.device.list.WiserHomeManager
import java.math.BigDecimal

class WiserHomeBusiness : Business() {

    /**
     * devIds is a single string posted unchanged, and the result is delivered as a raw JSONObject.
     */
    fun requestDevicePower(homeId: Long, devIds: String, listener: Business.ResultListener<JSONObject>) {
        val api: ApiParams = ApiParams("tuya.m.solution.eliq.equipment.power.get", "1.0")
        api.setSessionRequire(true)
        api.putPostData("homeId", homeId)
        api.putPostData("devIds", devIds)
        // The request body is built before this point; the lambda only sends it.
        FusionRegionGwRequester(api).request { asyncRequest(api, listener) }
    }

    /**
     * This call is sent directly, not through FusionRegionGwRequester, and the home id goes under
     * the key resId.
     */
    fun requestHomeMonthlyTotal(homeId: String, listener: WiserHomeManager.IEnergyConsumeListener) {
        val api: ApiParams = ApiParams("tuya.m.solution.dp.stat.cur.month.home.total", "1.0")
        api.putPostData("resId", homeId)
        api.setSessionRequire(true)
        asyncRequest(api, EnergyConsumeResultListener(listener))
    }

    /**
     * The home id is posted as groupId, together with the device's current time zone id.
     */
    fun requestChargingSchedule(homeId: String, devId: String, listener: Business.ResultListener<JSONObject>) {
        val api: ApiParams = ApiParams("tuya.m.solution.3rd.device.charging.schedule.get", "1.0")
        api.setSessionRequire(true)
        api.putPostData("devId", devId)
        api.putPostData("groupId", homeId)
        api.putPostData("timeZoneId", TyCommonUtil.getTimeZoneId())
        FusionRegionGwRequester(api).request { asyncRequest(api, JSONObject::class.java, listener) }
    }

    /**
     * Pause, resume and start differ only in the API name; each parses the response as a primitive
     * boolean.
     */
    fun requestPauseDevice(devId: String, listener: Business.ResultListener<Boolean>) {
        val api: ApiParams = ApiParams("tuya.m.solution.3rd.device.control.pause", "1.0")
        api.setSessionRequire(true)
        api.putPostData("devId", devId)
        FusionRegionGwRequester(api).request { asyncRequest(api, Boolean::class.javaPrimitiveType, listener) }
    }

    fun requestResumeDevice(devId: String, listener: Business.ResultListener<Boolean>) {
        val api: ApiParams = ApiParams("tuya.m.solution.3rd.device.control.resume", "1.0")
        api.setSessionRequire(true)
        api.putPostData("devId", devId)
        FusionRegionGwRequester(api).request { asyncRequest(api, Boolean::class.javaPrimitiveType, listener) }
    }

    fun requestStartDevice(devId: String, listener: Business.ResultListener<Boolean>) {
        val api: ApiParams = ApiParams("tuya.m.solution.3rd.device.control.start", "1.0")
        api.setSessionRequire(true)
        api.putPostData("devId", devId)
        FusionRegionGwRequester(api).request { asyncRequest(api, Boolean::class.javaPrimitiveType, listener) }
    }

    fun requestDeviceStatus(devId: String, listener: Business.ResultListener<JSONObject>) {
        // This is the only call here on API version 3.0.
        val api: ApiParams = ApiParams("tuya.m.solution.3rd.device.status.get", "3.0")
        api.setSessionRequire(true)
        api.putPostData("devId", devId)
        FusionRegionGwRequester(api).request { asyncRequest(api, JSONObject::class.java, listener) }
    }

    class EnergyConsumeResultListener(private val listener: WiserHomeManager.IEnergyConsumeListener) :
        Business.ResultListener<JSONObject> {
        /**
         * The errorMsg argument is not used; the code and message come from response, and both are
         * null if response is null.
         */
        override fun onFailure(response: BusinessResponse?, result: JSONObject?, errorMsg: String?) {
            L.e(TAG, "onFailure errorMsg：" + response?.errorMsg)
            listener.onError(response?.errorCode, response?.errorMsg)
        }

        override fun onSuccess(response: BusinessResponse?, result: JSONObject?, errorMsg: String?) {
            // A null result or a missing key gives null for that total; present values keep their
            // scale, so 12.50 is reported as "12.50".
            val productTotal: BigDecimal? = result?.getBigDecimal("productTotal")
            val consumptionTotal: BigDecimal? = result?.getBigDecimal("consumptionTotal")
            listener.onSuccess(productTotal?.toString(), consumptionTotal?.toString())
        }
    }

    companion object {
        /**
         * Log tag is the simple class name.
         */
        private val TAG: String = WiserHomeBusiness::class.java.getSimpleName()
    }
}
