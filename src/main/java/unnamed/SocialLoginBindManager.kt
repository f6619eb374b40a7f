/*
 * Runs two account-linking flows, each fetching its service from ServiceManager and turning that
 * service's asynchronous answer into a Boolean on the caller's ITuyaResultCallback. The first flow
 * reports true when the bind result marks the app account as linked, and false after opening the
 * default URL in a web route. The second flow opens an in-app bind or unbind scheme route when
 * deep linking is supported, and otherwise falls back to the same web route. A service failure in
 * either flow goes to onError with the original code and message.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.tuya.smart.bind.api.ITuyaSocialLoginBindManager
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAlexaSupport
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAmazonLogin
import com.tuya.smart.social.auth.manager.api.bean.AlexaBindResultBean
import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean
import com.tuya.smart.social.auth.manager.api.google.GoogleFlipService
import com.tuya.smart.social.auth.manager.api.google.ITuyaGoogleFlipDpLink

class SocialLoginBindManager : ITuyaSocialLoginBindManager {

    companion object {
        /**
         * Created eagerly when the companion is initialized; getInstace returns this same object
         * to every caller.
         */
        private val instance = SocialLoginBindManager()

        fun getInstace(): SocialLoginBindManager {
            return instance
        }
    }

    /**
     * The result arrives through the ITuyaAlexaSupport object handed to amazonLogin.b, and each of
     * its two overrides calls the caller's callback exactly once.
     */
    override fun c(activity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        val amazonLinkService: AmazonLinkService = ServiceManager.getInstance().findService(AmazonLinkService::class.java.name)
        val amazonLogin: ITuyaAmazonLogin = amazonLinkService.amazonLoginInstance
        amazonLogin.b(activity, object : ITuyaAlexaSupport {
            override fun a(bindResult: AlexaBindResultBean) {
                // A linked account passes the default URL and an empty third argument to
                // amazonLogin.c, then reports true. Any other result opens the web route and
                // reports false.
                if (bindResult.isAppAccountLink) {
                    amazonLogin.c(activity, bindResult.defaultUrl, "")
                    callback.onSuccess(true)
                } else {
                    openDefaultUrl(activity, bindResult.defaultUrl)
                    callback.onSuccess(false)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    override fun d(activity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        val googleFlipService: GoogleFlipService = ServiceManager.getInstance().findService(GoogleFlipService::class.java.name)
        // The callback answers through the ITuyaGoogleFlipDpLink object passed to t1, with the
        // same single-report pattern as the flow above.
        googleFlipService.t1(object : ITuyaGoogleFlipDpLink {
            override fun a(dpLinkBean: GoogleDpLinkBean) {
                // Deep-link support chooses the scheme route, and isBind then picks between the
                // two routes. Only the bind route also carries skillName, under the key skill.
                // True is reported for either route.
                if (dpLinkBean.isSupportDeepLink) {
                    if (dpLinkBean.isBind) {
                        SchemeNavigator.openUrlWithBundle(activity, "tuyaSmart://bind_google", Bundle().apply {
                            putString("dp_link", dpLinkBean.linkUrl)
                            putString("other_link", dpLinkBean.defaultUrl)
                            putString("skill", dpLinkBean.skillName)
                        })
                    } else {
                        SchemeNavigator.openUrlWithBundle(activity, "tuyaSmart://unbind_google", Bundle().apply {
                            putString("dp_link", dpLinkBean.linkUrl)
                            putString("other_link", dpLinkBean.defaultUrl)
                        })
                    }
                    callback.onSuccess(true)
                } else {
                    openDefaultUrl(activity, dpLinkBean.defaultUrl)
                    callback.onSuccess(false)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * Shared fallback for both flows: it stores the URL under the bundle key Uri and opens the
     * route named tuyaweb.
     */
    private fun openDefaultUrl(activity: Activity, url: String) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "tuyaweb", bundle))
    }

}
