package unnamed

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The security module's remote configuration: values by key (the plan pages' URLs among them), as
 * the cloud gives them. Empty until the first refresh.
 */
object RemoteConfig {
    @Volatile
    var values: Map<String, Any?> = emptyMap()
        private set

    /** Loads the configuration again; when the cloud refuses, the values stay as they were. */
    suspend fun refresh() {
        val loaded = suspendCancellableCoroutine<JSONObject?> { cont ->
            SecurityConfigBusiness().fetchRemoteConfig(object : Business.ResultListener<JSONObject> {
                override fun onFailure(response: BusinessResponse?, config: JSONObject?, apiName: String?) {
                    cont.resume(null)
                }

                override fun onSuccess(response: BusinessResponse?, config: JSONObject?, apiName: String?) {
                    cont.resume(config ?: JSONObject())
                }
            })
        }
        if (loaded != null) values = HashMap(loaded)
    }
}
