/*
 * Builds two POST requests about a device's data-point cache: one reads the cached values as a
 * JSON array, the other publishes values and gets a boolean back. Both send the current
 * dpCacheType.
 */
package unnamed

import com.alibaba.fastjson.JSONArray
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

class DpCacheBusiness : Business() {

    /**
     * Read at each request rather than fixed at construction, so it must be set before calling
     * either method; defaults to 0.
     */
    var dpCacheType = 0

    fun queryDpCache(devId: String?, listener: ResultListener<JSONArray>) {
        val apiParams = ApiParams("tuya.m.device.cache.dp.get", "2.0")
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("dpCacheType", dpCacheType)
        asyncRequest(
            apiParams,
            JSONArray::class.java,
            listener
        )
    }

    fun publishDp(devId: String?, dps: String?, listener: ResultListener<Boolean>) {
        // Null or empty input is only logged, and the listener is never called, so the caller gets
        // no reply.
        if (devId.isNullOrEmpty() || dps.isNullOrEmpty()) {
            Logger6.log("DPCacheBusiness", "devId:$devId, dps:$dps")
            return
        }
        val apiParams = ApiParams("tuya.m.device.dp.publish", "2.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("gwId", devId)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("dps", dps)
        apiParams.putPostData("reason", "offline_device")
        apiParams.putPostData("validity", 2147483)
        apiParams.putPostData("dpCacheType", dpCacheType)
        asyncRequest(apiParams, Boolean::class.javaPrimitiveType, listener)
    }

    companion object
}
