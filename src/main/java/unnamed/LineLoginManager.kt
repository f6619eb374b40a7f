/*
 * Runs LINE sign-in for either logging in or binding a LINE account, through one shared
 * LineLoginManager. login stores the country code, app key, bind flag and listener, then opens
 * TuyaLineLoginActivity. startLineLogin and handleLoginResult read that stored state, so login has
 * to run first. handleLoginResult passes the returned ID token to Tuya's thirdLogin, or to
 * bindThirdPlatform when binding was requested. Each LINE outcome and each Tuya callback reports
 * to the listener and finishes the activity it was given. Unmatched request codes and a missing
 * key or country are the exceptions: they do neither.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.api.IThirdBindCallback
import com.tuya.smart.android.user.bean.BindResultBean
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.social.line_login.TuyaLineLoginActivity
import com.tuya.smart.sociallogin_api.ITuyaLineLogin
import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener

/**
 * 封装line登录
 */
class LineLoginManager : ITuyaLineLogin {
    private var socialLoginListener: ITuyaSocialLoginListener? = null

    /**
     * Used both to start the LINE login screen and to recognise its result in handleLoginResult;
     * other request codes are ignored.
     */
    private val loginRequestCode: Int = 1000

    private var bindLine: Boolean = false
    private var countryCode: String = ""
    private var lineAppKey: String = ""

    companion object {
        private var instance: LineLoginManager? = null

        private fun getCurrentInstance(): LineLoginManager? {
            return instance
        }

        private fun setInstance(lineLoginManager: LineLoginManager?) {
            instance = lineLoginManager
        }

        /**
         * The first check runs without a lock. Creation happens only under the class lock after a
         * second null check, so concurrent first callers end up sharing one manager.
         */
        fun getInstance(): LineLoginManager {
            return if (getCurrentInstance() != null) {
                getCurrentInstance()!!
            } else {
                synchronized(LineLoginManager::class.java) {
                    if (getCurrentInstance() == null) {
                        setInstance(LineLoginManager())
                    }
                }
                getCurrentInstance()!!
            }
        }
    }

    /**
     * Drops the shared reference; the next getInstance builds a fresh manager with an empty key,
     * country code and listener.
     */
    fun clearInstance() {
        setInstance(null)
    }

    /**
     * Each call overwrites the previous listener and settings, so only the most recent caller is
     * notified.
     */
    override fun login(activity: Activity, countryCode: String, lineAppKey: String, bindLine: Boolean, socialLoginListener: ITuyaSocialLoginListener) {
        this.countryCode = countryCode
        this.lineAppKey = lineAppKey
        this.bindLine = bindLine
        this.socialLoginListener = socialLoginListener
        activity.startActivity(Intent(activity, TuyaLineLoginActivity::class.java))
    }

    /**
     * 执行line登录
     */
    fun startLineLogin(activity: Activity) {
        // If either the app key or the country code is empty, nothing happens: the listener is not
        // called and the activity stays open.
        if (!TextUtils.isEmpty(lineAppKey) && !TextUtils.isEmpty(countryCode)) {
            try {
                // Requests the PROFILE, OPENID_CONNECT, OC_PHONE_NUMBER and OC_EMAIL scopes; the
                // result comes back through handleLoginResult with loginRequestCode.
                val loginIntent: Intent = LineLoginApi.getLoginIntent(activity, lineAppKey, LineAuthenticationParams.c()
                    .h(listOf(LineScope.PROFILE, LineScope.OPENID_CONNECT, LineScope.OC_PHONE_NUMBER, LineScope.OC_EMAIL))
                    .g(null)
                    .e(null)
                    .i(null)
                    .build())
                activity.startActivityForResult(loginIntent, loginRequestCode)
            } catch (e: Exception) {
                // If building or starting the intent fails, the listener gets a null code with the
                // exception message and the activity is closed.
                e.printStackTrace()
                socialLoginListener?.onError(null, e.message)
                activity.finish()
            }
        }
    }


    fun bindLineAccount(activity: Activity?, idToken: String?) {
        LoadingDialogUtils.showLoading(activity)
        // Binds using the "line" platform name and the ID token, which may be null, passing empty
        // strings for the last two text arguments.
        TuyaHomeSdk.getUserInstance().bindThirdPlatform(countryCode, "line", idToken, "", "", object : IThirdBindCallback {
            override fun onSuccess(bindResultBean: BindResultBean?) {
                LoadingDialogUtils.hideLoading()
                socialLoginListener?.onSuccess()
                activity?.finish()
            }

            override fun onError(code: String?, error: String?) {
                LoadingDialogUtils.hideLoading()
                // The toast and finish need a non-null activity, but the listener is notified
                // either way.
                activity?.let {
                    TipToastHelper.showTip(it, error)
                    activity.finish()
                }
                socialLoginListener?.onError(code, error)

            }
        })
    }

    fun loginWithLineToken(activity: Activity?, idToken: String?) {
        LoadingDialogUtils.showLoading(activity)
        // Signs in with the LINE ID token under the stored country code; both outcomes hide the
        // loading dialog opened just before.
        TuyaHomeSdk.getUserInstance().thirdLogin(countryCode, idToken, "line", object : ILoginCallback {
            override fun onSuccess(user: User) {
                LoadingDialogUtils.hideLoading()
                socialLoginListener?.onSuccess()
                activity?.finish()
            }

            override fun onError(code: String, error: String) {
                LoadingDialogUtils.hideLoading()
                activity?.let {
                    TipToastHelper.showTip(it, error)
                    activity.finish()
                }
                socialLoginListener?.onError(code, error)
            }
        })
    }

    fun handleLoginResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            loginRequestCode -> {
                val result = LineLoginApi.getLoginResultFromIntent(data)
                val lineIdToken: String?
                when (result.i()) {
                    LineLoginResultCode.SUCCESS -> {
                        val lineCredential: LineCredential? = result.f()
                        lineCredential?.a()?.a()
                        val idToken: LineIdToken? = result.g()
                        // With no ID token the value is null, and it is still passed on to the
                        // Tuya call.
                        lineIdToken = if (idToken != null) idToken.f() else null
                        val profile: LineProfile? = result.h()
                        profile?.d()
                        // The bindLine flag stored by login decides whether the token signs the
                        // user in or is bound to the current account.
                        if (!bindLine) {
                            loginWithLineToken(activity, lineIdToken)
                        } else {
                            // 绑定Line账号
                            bindLineAccount(activity, lineIdToken)
                        }
                    }
                    LineLoginResultCode.CANCEL -> {
                        // Login canceled by user.
                        socialLoginListener?.onCancel()
                        activity.finish()
                    }
                    // Shows the error text and passes it to the listener.
                    LineLoginResultCode.NETWORK_ERROR -> {
                        val error: LineApiError = result.errorData
                        TipToastHelper.showTip(activity, error.b())
                        // The error code reported is the result code's enum name, for example
                        // "NETWORK_ERROR".
                        socialLoginListener?.onError(result.i().name, error.b())
                        activity.finish()
                    }
                    else -> {
                        // Login canceled due to other error.
                        socialLoginListener?.onError(result.i().name, result.errorData?.b())
                        activity.finish()
                    }
                }
            }
        }
    }
}
