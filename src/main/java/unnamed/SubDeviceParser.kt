package unnamed

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.activator.ui.body.SubDeviceBean
import com.tuya.smart.android.common.utils.HexUtil

/**
 * Reads the Philips Hue bridges a hub has found from its data-point update: data point 140 (the one
 * the app answers with the chosen "bridgeid") holds, hex-encoded, a JSON list of
 * {"bridgeid", "hostName"}. Null when the update carries no such list.
 */
object SubDeviceParser {
    private const val DP_BRIDGES = "140"

    @JvmStatic
    fun parseSubDevices(dpStr: String?): List<SubDeviceBean>? {
        if (dpStr.isNullOrEmpty()) return null
        return try {
            val hex = JSON.parseObject(dpStr)?.getString(DP_BRIDGES) ?: return null
            val text = String(HexUtil.hexStringToBytes(hex), Charsets.UTF_8)
            (JSON.parse(text) as? JSONArray)?.map {
                val bridge = it as com.alibaba.fastjson.JSONObject
                SubDeviceBean(bridge.getString("bridgeid"), bridge.getString("hostName"))
            }
        } catch (e: Exception) {
            null
        }
    }
}
