/*
 * Opens the mini app screen whatever the info request returns: on success it passes the fetched
 * info and the token, and on failure it opens with no info.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo

class LaunchResultListener(
    private val context: Context?,
    private val bundle: Bundle?,
    private val token: String?
) : Business.ResultListener<MiniAppInfo> {
    override fun onFailure(
        bizResponse: BusinessResponse,
        bizResult: MiniAppInfo?,
        apiName: String?
    ) {
        MiniAppLauncher.openActivity(
            context,
            bundle,
            null
        )
    }

    override fun onSuccess(
        bizResponse: BusinessResponse,
        bizResult: MiniAppInfo?,
        apiName: String?
    ) {
        // The token is put into the bundle under the key token before opening, so the launched
        // screen receives it.
        bundle!!.putString("token", token)
        MiniAppLauncher.openActivity(
            context,
            bundle,
            bizResult
        )
    }
}
