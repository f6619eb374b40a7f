/*
 * Account operations for the signed-in user on the home SDK user instance: reading the user and
 * avatar, changing the password through PasswordModel, and checking the password by logging in
 * again. A password change makes two calls in order. fetchToken supplies a public key and a token,
 * then submitPassword sends the hashed, possibly encrypted password with that token. Each failure
 * goes to the caller's callback.
 */
package unnamed

import android.content.Context
import com.tuya.sdk.user.bean.TokenBean
import com.tuya.smart.android.common.utils.MD5Util
import com.tuya.smart.android.common.utils.RSAUtil
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business.ResultListener
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.android.user.api.ILoginCallback

class UserAccountModel(context: Context, handler: SafeHandler?) : BaseModel(context, handler) {
    private var model: PasswordModel? = PasswordModel()

    fun getCurrentUser(): User? {
        return TuyaHomeSdk.getUserInstance().user
    }

    /**
     * Empty when no user is signed in; otherwise the user's head picture value as returned.
     */
    val avatarUrl: String
        get() {
            val user: User? = getCurrentUser()
            if (user != null) {
                return user.getHeadPic()
            }
            return ""
        }

    fun changePassword(passwd: String?, callback: IResultCallback?) {
        val user: User? = getCurrentUser()
        // With no signed-in user uid is null and is still passed to fetchToken.
        val uid = user?.getUid()
        if (model != null) {
            model?.fetchToken(uid, object : ResultListener<TokenBean> {
                override fun onFailure(businessResponse: BusinessResponse?, tokenBean: TokenBean?, apiName: String?) {
                    if (callback != null) {
                        callback.onError(businessResponse?.getErrorCode(), businessResponse?.getErrorMsg())
                    }
                }

                override fun onSuccess(businessResponse: BusinessResponse?, tokenBean: TokenBean?, apiName: String?) {
                    // The password is first MD5-hashed to Base64. That hash is what gets
                    // RSA-encrypted, or sent as it is when encryption fails.
                    var pAsswd = MD5Util.md5AsBase64(passwd)

                    var useRsa = false
                    try {
                        // The key text is the token's public key and exponent on separate lines
                        // after trimIndent. If building the key or encrypting throws, the
                        // exception is printed, useRsa stays false and the plain hash is
                        // submitted.
                        var publicKeyStr: String? = """
     ${tokenBean?.getPublicKey()}
     ${tokenBean?.getExponent()}
     """.trimIndent()
                        RSAUtil.generateRSAPublicKey("", publicKeyStr)
                        pAsswd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", pAsswd)
                        useRsa = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // useRsa is true only when the encrypt step completed, matching the form
                    // pAsswd holds.
                    model?.submitPassword(pAsswd, tokenBean?.getToken(), useRsa,
                        object : ResultListener<Boolean> {
                            override fun onFailure(businessResponse: BusinessResponse?, aBoolean: Boolean?, apiName: String?) {
                                if (callback != null) {
                                    callback.onError(businessResponse?.getErrorCode(), businessResponse?.getErrorMsg())
                                }
                            }

                            override fun onSuccess(businessResponse: BusinessResponse?, aBoolean: Boolean?, apiName: String?) {
                                if (callback != null) {
                                    // A success response whose flag is false is reported as an
                                    // error with the response's code and message.
                                    if (aBoolean!!) {
                                        callback.onSuccess()
                                    } else {
                                        callback.onError(businessResponse?.getErrorCode(), businessResponse?.getErrorMsg())
                                    }
                                }
                            }
                        })
                }
            })
        }
    }

    /**
     * Checks the signed-in account's password, as the change phone/email step asks before another
     * account is bound: a password log-in of the same account (phone or e-mail) that must succeed.
     */
    fun sendVerifyCode(passwd: String?, callback: IResultCallback?) {
        // With no signed-in user the method returns without calling the callback, so the caller
        // gets no answer.
        val user: User = getCurrentUser() ?: return
        val loginCallback = object : ILoginCallback {
            override fun onSuccess(loggedIn: User?) {
                callback?.onSuccess()
            }

            override fun onError(code: String?, error: String?) {
                callback?.onError(code, error)
            }
        }
        // A non-empty mobile number selects phone log-in. Otherwise the e-mail log-in runs, with
        // the user's phone code as its first argument.
        if (!user.getMobile().isNullOrEmpty()) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(user.getPhoneCode(), user.getMobile(), passwd, loginCallback)
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(user.getPhoneCode(), user.getEmail(), passwd, loginCallback)
        }
    }

    override fun onDestroy() {
        if (model != null) {
            model?.onDestroy()
        }
    }
}
