/*
 * Sends requests to two kinds of target. The device-local calls build a fastjson object and POST
 * or PUT it through ThemeFreeHttpClient to a fixed /evse/v1 path, reporting to a ResultCallback.
 * The cloud calls fill ApiParams with an API name, version 1.0 and a session requirement, then
 * hand them to the inherited asyncRequest, which reports to a ResultListener. The three
 * third-device calls send the same four fields. No state is kept between calls.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.activator.ui.body.util.ResultCallback
import com.tuya.smart.activator.core.activator.bean.ProductInfoBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.fusion.gateway.region.FusionRegionGwRequester

class EvseRequestBusiness : Business() {

    /**
     * Logs in with the fixed username esetup and sends the PIN unchanged as the password in the
     * JSON body.
     */
    fun loginWithPinCode(pinCode: String, callback: ResultCallback) {
        val jsonObject = JSONObject()
        jsonObject["username"] = "esetup"
        jsonObject["password"] = pinCode
        val json = jsonObject.toJSONString()
        ThemeFreeHttpClient.postJson(json, "/evse/v1/login/login", callback)
    }

    fun resetPinCode(callback: ResultCallback) {
        ThemeFreeHttpClient.postJson(
            "",
            "/evse/v1/evsemanager/methods/resetpincode",
            callback
        )
    }

    /**
     * Unlike resetPinCode, which posts an empty body, this posts a fixed literal body.
     */
    fun restartDevice(callback: ResultCallback) {
        ThemeFreeHttpClient.postJson(
            "<object>",
            "/evse/v1/evsemanager/methods/restartdevice",
            callback
        )
    }

    fun setConnectivityMedia(callback: ResultCallback) {
        val jsonObject = JSONObject()
        // Always sends ConnectivityMedia as 1, because no parameter sets another value.
        jsonObject["ConnectivityMedia"] = 1
        val json = jsonObject.toJSONString()
        ThemeFreeHttpClient.putJson(json, "/evse/v1/connectivitysettings", callback)
    }

    fun setWifiConnectivity(ssid: String?, password: String?, callback: ResultCallback) {
        val jsonObject = JSONObject()
        jsonObject["SSID"] = ssid
        // SecurityOption is always true, and ssid and password go into the body as given, even
        // when null.
        jsonObject["SecurityOption"] = true
        jsonObject["WifiPasscode"] = password
        val json = jsonObject.toJSONString()
        ThemeFreeHttpClient.putJson(json, "/evse/v1/wificonnectivitysettings", callback)
    }

    /**
     * Both passwords travel in one PUT body, and the method does not check whether they differ.
     */
    fun updatePassword(oldPassword: String, newPassword: String, callback: ResultCallback) {
        val jsonObject = JSONObject()
        jsonObject["oldpassword"] = oldPassword
        jsonObject["newpassword"] = newPassword
        val json = jsonObject.toJSONString()
        ThemeFreeHttpClient.putJson(json, "/evse/v1/login/updatepassword", callback)
    }

    fun getProductInfo(
        productId: String?,
        uuid: String?,
        mac: String?,
        listener: ResultListener<ProductInfoBean?>?
    ) {
        val apiParams: TuyaApiParams = ApiParams("tuya.m.product.info.get", "1.0")
        apiParams.setSessionRequire(true)
        // TextUtils.isEmpty is true for both null and a zero-length string, so productId is left
        // out of the post data in either case.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId)
        }
        // A non-empty mac takes priority over uuid. With mac AA and uuid u1, uuid is sent empty
        // and mac is sent as AA. With mac null and uuid u1, uuid u1 is sent and mac is empty.
        if (!TextUtils.isEmpty(mac)) {
            apiParams.putPostData("uuid", "")
            apiParams.putPostData("mac", mac)
        } else {
            apiParams.putPostData("uuid", uuid)
            apiParams.putPostData("mac", "")
        }
        // The response is parsed into ProductInfoBean and passed to listener, whose type allows
        // null.
        asyncRequest(apiParams, ProductInfoBean::class.java, listener)
    }

    fun activateThirdDevice(
        groupId: String,
        appId: Int,
        pid: String,
        thirdDeviceIdentifier: String,
        listener: ResultListener<Boolean>
    ) {
        val apiParams = ApiParams("tuya.m.solution.3rd.device.active", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("groupId", groupId)
        apiParams.putPostData("appId", appId)
        apiParams.putPostData("pid", pid)
        apiParams.putPostData("thirdDeviceIdentifier", thirdDeviceIdentifier)
        // asyncRequest runs only when FusionRegionGwRequester invokes this block, so the listener
        // gets no result unless that happens.
        FusionRegionGwRequester(apiParams).request {
            asyncRequest(
                apiParams,
                Boolean::class.java,
                listener
            )
        }
    }

    fun bindThirdDevice(
        groupId: String,
        appId: Int,
        pid: String,
        thirdDeviceIdentifier: String,
        listener: ResultListener<JSONObject>
    ) {
        val apiParams = ApiParams("tuya.m.solution.3rd.device.bind", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("groupId", groupId)
        apiParams.putPostData("appId", appId)
        apiParams.putPostData("pid", pid)
        apiParams.putPostData("thirdDeviceIdentifier", thirdDeviceIdentifier)
        FusionRegionGwRequester(apiParams).request {
            // Unlike the activate and reboot calls, this passes no result class, and the listener
            // expects a JSONObject.
            asyncRequest(
                apiParams,
                listener
            )
        }
    }

    fun rebootThirdDevice(
        groupId: String,
        appId: Int,
        pid: String,
        thirdDeviceIdentifier: String,
        listener: ResultListener<String>
    ) {
        val apiParams = ApiParams("tuya.m.solution.3rd.device.reboot", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("groupId", groupId)
        apiParams.putPostData("appId", appId)
        apiParams.putPostData("pid", pid)
        apiParams.putPostData("thirdDeviceIdentifier", thirdDeviceIdentifier)
        FusionRegionGwRequester(apiParams).request {
            // The response is parsed as a String for listener.
            asyncRequest(
                apiParams,
                String::class.java,
                listener
            )
        }
    }
}
