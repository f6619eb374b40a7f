/*
 * Wraps three authorization-management endpoints. Each method builds ApiParams with an API name
 * and version 1.0 and marks the request as needing a session. It then passes the request to an
 * asynchronous helper, which parses the response into the bean class given and reports to the
 * listener.
 */
package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.social.auth.manager.api.AuthStatusBean
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.api.UnAuthorizeBean

class AuthManageBusiness : Business() {

    fun unAuthorize(clientType: String?, listener: ResultListener<UnAuthorizeBean>?) {
        val apiParams = ApiParams("tuya.proxy.auth.manage.unauth", "1.0")
        apiParams.putPostData("clientType", clientType)
        apiParams.setSessionRequire(true)
        asyncRequest(apiParams, UnAuthorizeBean::class.java, listener)
    }

    /**
     * Uses asyncArrayList instead of asyncRequest because the response is parsed as a list of
     * AuthorityBean, and no clientType is posted.
     */
    fun getAuthPlatforms(listener: ResultListener<ArrayList<AuthorityBean>>?) {
        val apiParams = ApiParams("tuya.proxy.auth.manage.platforms", "1.0")
        apiParams.setSessionRequire(true)
        asyncArrayList(apiParams, AuthorityBean::class.java, listener)
    }

    fun getAuthStatus(clientType: String?, listener: ResultListener<AuthStatusBean>?) {
        val apiParams = ApiParams("tuya.proxy.auth.manage.auth.status", "1.0")
        apiParams.putPostData("clientType", clientType)
        apiParams.setSessionRequire(true)
        asyncRequest(apiParams, AuthStatusBean::class.java, listener)
    }
}
