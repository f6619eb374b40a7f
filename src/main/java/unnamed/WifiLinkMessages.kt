/*
 * Builds and parses the JSON messages of a Wi-Fi linking exchange with a device, keyed by devId.
 * Each builder returns a map with reqType, a nested data map and tId. Each parser expects the
 * response's "data" object to hold a matching respType and a nested "data" payload, and returns
 * null or -1 when respType does not match. Companion helpers also make an MD5 token and put a
 * signal value into a level bucket.
 */
package unnamed

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.bluetooth.LogUtil
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import java.math.BigInteger
import java.security.MessageDigest

class WifiLinkMessages {

    companion object {

        @SuppressLint("TuyaEncryptAlgorithmUseage")
        fun md5Token(devId: String, time: Long): String {
            val token = devId + time
            return if (token.isNotEmpty()) {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(token.toByteArray())
                BigInteger(1, digest.digest()).toString(16)
            } else {
                ""
            }
        }

        /**
         * 0–39 gives 1, 40–80 gives 2 and 81–100 gives 3, so 85 gives 3; negative values and
         * anything above 100 fall back to 1.
         */
        fun signalLevel(signal: Int): Int = when {
            signal in 0 until 40 -> 1
            signal in 40 until 81 -> 2
            signal in 81 until 101 -> 3
            else -> 1
        }

        /**
         * Returns the nested resCode only when respType is "wifiConnect" and the nested devId
         * equals the given one, otherwise -1. A missing or non-object "data" entry throws on the
         * cast, and resCode must be stored as an Int.
         */
        fun parseConnectResult(jsonObject: JSONObject, devId: String): Int {
            val data = jsonObject.get("data") as JSONObject
            LogUtil.log("WifiLinkingPresenter", data.toString())
            return if (data.get("respType") == "wifiConnect" &&
                data.getJSONObject("data").get("devId") == devId
            ) {
                data.getJSONObject("data").get("resCode") as Int
            } else {
                -1
            }
        }

        fun parseWifiList(jsonObject: JSONObject): List<WifiValueBean>? {
            val data = jsonObject.get("data") as JSONObject
            if (data.get("respType") != "wifiList") return null

            // Turns the nested list back into JSON text so fastjson can bind each element to
            // WifiValueBean.
            val json = data.getJSONObject("data").getJSONArray("list").toJSONString()
            return JSON.parseArray(json, WifiValueBean::class.java)
        }

        fun parseWifiInfo(jsonObject: JSONObject): WifiValueBean? {
            val data = jsonObject.get("data") as JSONObject
            if (data.get("respType") != "wifiInfo") return null
            
            // Binds the text form of the nested data to a single WifiValueBean.
            return JSON.parseObject(data.get("data").toString(), WifiValueBean::class.java)
        }

        fun buildConnectRequest(
            devId: String,
            ssid: String,
            pwd: String,
            tId: String,
            iv: String
        ): HashMap<String, Any> {
            // ssid, pwd and iv sit in the nested data map next to devId, while tId stays at the
            // top level.
            val request = HashMap<String, Any>()
            request["reqType"] = "wifiConnect"

            val data = HashMap<String, Any>()
            data["devId"] = devId
            data["ssid"] = ssid
            data["pwd"] = pwd
            data["iv"] = iv
            request["data"] = data
            request["tId"] = tId
            return request
        }

        /**
         * Same shape as the connect request, but the nested data holds only devId.
         */
        fun buildListRequest(devId: String, tId: String): HashMap<String, Any> {
            val request = HashMap<String, Any>()
            request["reqType"] = "wifiList"

            val data = HashMap<String, Any>()
            data["devId"] = devId
            request["data"] = data
            request["tId"] = tId
            return request
        }

        /**
         * Differs from the list request only in its reqType.
         */
        fun buildInfoRequest(devId: String, tId: String): HashMap<String, Any> {
            val request = HashMap<String, Any>()
            request["reqType"] = "wifiInfo"

            val data = HashMap<String, Any>()
            data["devId"] = devId
            request["data"] = data
            request["tId"] = tId
            return request
        }
    }
}
