/*
 * Decides how a mini app is started. Preview info that is passed in is handed straight to the
 * router. Otherwise, a cached app and device pair triggers a fresh info request with the cached
 * token before opening. Without a cache entry, the app opens with no info. The one shared request
 * field lets each new token request cancel the one before it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tuya.smart.android.network.Business
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo
import com.tuya.smart.sdk.bean.DeviceBean

object MiniAppLauncher {
    lateinit var request: LangDownloadRequest

    /**
     * 请求小程序信息
     * token，外部传进来的token，等同于previewToken
     */
    fun requestInfoByToken(
        miniappId: String?,
        devId: String?,
        token: String?,
        listener: Business.ResultListener<MiniAppInfo>?
    ) {
        // The previous request is cancelled before it is replaced, so overlapping lookups leave
        // only the latest one active.
        if (::request.isInitialized) {
            request?.cancelAll()
        }
        request = LangDownloadRequest()
        request.requestInfoByPreviewToken(miniappId, token, MiniAppCheckListener(miniappId, devId, token, listener))
    }


    /**
     * 该方法为小程序入口方法
     * previewMiniAppInfo 不为空时直接传给启动界面
     */
    fun launch(
        context: Context?,
        bundle: Bundle?,
        devBean: DeviceBean?,
        previewMiniAppInfo: MiniAppInfo?
    ) {
        // Without a bundle there is no mini app id to read, so nothing is launched.
        if (bundle == null) {
            return
        }
        MiniAppPrepare.prepare()
        val miniappId = bundle.getString("miniAppId", "")
        if (previewMiniAppInfo != null) {
            openActivity(context, bundle, previewMiniAppInfo)
            return
        }
        if (MiniAppCacheManager.isCached(miniappId, devBean?.devId)) {
            val previewToken =
                MiniAppCacheManager.getToken(miniappId, devBean?.devId)
            requestInfoByToken(
                miniappId, devBean?.devId, previewToken,
                LaunchResultListener(context, bundle, previewToken)
            )
        } else {
            openActivity(context, bundle, null)
        }
    }

    fun openActivity(context: Context?, bundle: Bundle?, previewMiniAppInfo: MiniAppInfo?) {
        val instance = ServiceHolder.getInstance()
        instance.init(context)
        // The router is called only with an Activity context; for any other context only the
        // service initialisation runs.
        if (context is Activity) {
            MiniAppRouter.getInstance()
                .openMiniApp(context, bundle, previewMiniAppInfo)
        }
    }
}
