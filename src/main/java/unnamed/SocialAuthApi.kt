package unnamed

import android.content.Context
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The cloud's record of the third-party clients the account has authorized; null when the cloud refuses. */
class SocialAuthApi(private val context: Context) : Business() {

    suspend fun getAuthStatus(clientType: String): Int? = ask("tuya.m.social.auth.status.get", clientType, Int::class.java)

    suspend fun unauthorize(clientType: String): Boolean? = ask("tuya.m.social.auth.revoke", clientType, Boolean::class.java)

    private suspend fun <T> ask(api: String, clientType: String, type: Class<T>): T? =
        suspendCancellableCoroutine { cont ->
            val params = ApiParams(api, "1.0")
            params.setSessionRequire(true)
            params.putPostData("clientType", clientType)
            asyncRequest(params, type, object : Business.ResultListener<T> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                    cont.resume(null)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                    cont.resume(bizResult)
                }
            })
        }
}
