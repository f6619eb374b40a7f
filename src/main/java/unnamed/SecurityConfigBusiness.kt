/*
 * Sends two asynchronous API requests through the Business base class. One fetches a group's
 * third-party service configuration, parsed as ThirdServiceInfo. The other fetches the remote
 * configuration, parsed as a JSONObject. Results reach the caller through the listener it passes
 * in.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.security.armed.bean.ThirdServiceInfo
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

class SecurityConfigBusiness : Business() {

    companion object {
        private const val API_NAME_3RD_GET = "tuya.m.security.smart.basic.service.config.get"
        private const val API_NAME_REMOTE_CONFIG_GET = "tuya.m.security.remote.config.get"
    }
    //查询三方服务配置
    fun fetchServiceConfig(gid: Long, listener: Business.ResultListener<ThirdServiceInfo>) {
        val apiParams: TuyaApiParams = ApiParams(API_NAME_3RD_GET, "1.0")
        // The gid scopes the third-party query to one group; the remote config request sets no
        // gid.
        apiParams.setGid(gid)
        asyncRequest(apiParams, ThirdServiceInfo::class.java, listener)
    }

    /** The security module's remote configuration, key to value. */
    fun fetchRemoteConfig(listener: Business.ResultListener<JSONObject>) {
        asyncRequest(ApiParams(API_NAME_REMOTE_CONFIG_GET, "1.0"), JSONObject::class.java, listener)
    }
}
