/*
 * Sends a verification code for the logoff flow and exposes the current user's avatar.
 * requestVerifyCode reads the country code, username and code type from the view. The SDK call
 * then reports back through the handler with a successWhat (120) or a failWhat (121) message.
 */
package unnamed

import android.app.Activity
import android.os.Message
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.base.view.ILogoffUserView
import com.tuya.smart.sdk.api.IResultCallback

class LogoffPresenter(activity: Activity, logoffUserView: ILogoffUserView) :
    BasePresenter() {
    private var activity: Activity?
    private var view: ILogoffUserView?
    val successWhat = 120
    val failWhat = 121
    val user: User?
        get() = TuyaHomeSdk.getUserInstance()
            .user

    fun requestVerifyCode() {
        val countryCode = view?.getCountryCode()
        val username = view?.getUsername()
        // The code type is forced non-null, so this throws if the view is null or returns null.
        val codeType = view?.getCodeType()!!
        sendVerifyCode(countryCode, username, codeType)
    }

    fun sendVerifyCode(countryCode: String?, username: String?, codeType: Int) {
        // Both callbacks only post a message, so results are handled on the handler's thread, not
        // inside the SDK callback.
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
            username, "",
            countryCode, codeType,
            object : IResultCallback {
                override fun onSuccess() {
                    mHandler.sendMessage(
                        MessageFactory.getMessage(
                            successWhat
                        )
                    )
                }

                override fun onError(code: String, error: String) {
                    mHandler.sendMessage(
                        MessageFactory.getCallFailMessage(
                            failWhat, code, error
                        )
                    )
                }
            })
    }

    override fun handleMessage(msg: Message): Boolean {
        return super.handleMessage(msg)
    }

    val headPicUrl: String?
        get() = headPic

    /**
     * Falls back to an empty string when the user or its headPic is null, so headPicUrl never
     * returns null either.
     */
    val headPic: String
        get() {
            val user = user
            return user?.headPic ?: ""
        }

    init {
        this.activity = activity
        this.view = logoffUserView
    }
}
