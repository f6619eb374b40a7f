/*
 * Sends device-level requests for factory reset and power tag status through the Business request
 * layer. Each is an asynchronous call answered through the caller's listener. The two power tag
 * calls first look up the family service to get the current group id. When that service is
 * unavailable, they fail at once through the listener.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.commonbiz.api.family.AbsFamilyService

class DeviceResetBusiness : Business() {
    fun resetDevice(devId: String?, listener: Business.ResultListener<Boolean>?) {
        val apiParams: TuyaApiParams = ApiParams("tuya.m.schneider.device.reset", "1.0")
        apiParams.putPostData("devId", devId)
        // The reset asks for a factory reset, and its options object also sets clearDp and
        // pushToApp to true.
        apiParams.putPostData("resetFactory", true)
        val options = JSONObject()
        options["clearDp"] = true
        options["pushToApp"] = true
        apiParams.putPostData("options", options)
        apiParams.setSessionRequire(true)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    fun queryPowerTagStatus(deviceId: String?, listener: Business.ResultListener<JSONObject>) {
        val service = ServiceLocator.getInstance().getService(
            AbsFamilyService::class.java.name
        ) as AbsFamilyService?
        if (service == null) {
            // No request is made in this case, and the failure carries null error code fields.
            listener.onFailure(null, null, "")
            return
        }
        val apiParams: TuyaApiParams = ApiParams("tuya.m.device.power.tag.status.get", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("groupId", service.getCurrentGroupId())
        apiParams.putPostData("deviceId", deviceId)
        asyncRequest(apiParams, listener)
    }

    fun setPowerTagStatus(deviceId: String?, listener: Business.ResultListener<Boolean>) {
        val service = ServiceLocator.getInstance().getService(
            AbsFamilyService::class.java.name
        ) as AbsFamilyService?
        if (service == null) {
            listener.onFailure(null, null, "")
            return
        }
        val apiParams: TuyaApiParams = ApiParams("tuya.m.device.power.tag.status.set", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("groupId", service.getCurrentGroupId())
        apiParams.putPostData("deviceId", deviceId)
        // Status is always sent as false, because this method has no parameter that could set it
        // to true.
        apiParams.putPostData("status", false)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }
}
