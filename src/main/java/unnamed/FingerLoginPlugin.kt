/*
 * Keeps fingerprint-login state for the current account in the global key-value store and exposes
 * it through the plugin interface. Four keys hold this state: the last account as JSON of uid,
 * phone code and avatar; the plain username; a masked display name; and the uid for which
 * biometric login was last opened. h() reconciles the stored JSON with the live SDK user, and
 * refreshUserInfo() rewrites the two name keys after a server refresh. Availability checks combine
 * the biometric instance's status code, a feature toggle and a per-uid query. o() is the reset
 * step that f(), l() and the domain-changed dialog call to clear biometric data and stored names.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.mmkv.util.GlobalMMKVManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login_finger_login.activity.FingerPrintLoginActivity
import com.tuya.smart.login_finger_login_api.bean.FingerUser
import com.tuya.smart.login_finger_login_api.plugin.IFingerPlugin
import com.tuya.smart.login_finger_login_api.plugin.OnChangeListener
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sociallogin_api.ITuyaBiometricFingerLogin
import com.tuya.smart.sociallogin_api.callback.ITuyaBiometricFingerCallback
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class FingerLoginPlugin : IFingerPlugin {

    /**
     * Holds the masked name written by a(), read as "" when the key is absent or null.
     */
    val encryptUserName: String
        get() = GlobalMMKVManager.getMMKVManager().getString(KEY_ENCRYPT_USER_NAME, "") ?: ""

    /**
     * Uses request code 273, the value g() checks, so g() returns true only for a RESULT_OK result
     * of this launch.
     */
    fun startFingerprintLoginActivity(activity: Activity) {
        val intent = Intent(activity, FingerPrintLoginActivity::class.java)
        activity.startActivityForResult(intent, FINGERPRINT_LOGIN_REQUEST_CODE)
    }

    fun jumpToLogin(activity: Activity) {
        RouteManager.openRoute(RouteBuilder(activity, "login"))
    }

    /**
     * Holds the uid recorded by saveFingerAccountUid(); an empty string means none is recorded.
     */
    val lastOpenFingerAccountUid: String
        get() = GlobalMMKVManager.getMMKVManager()
            .getString(KEY_LAST_OPEN_FINGER_UID, "") ?: ""

    /**
     * m() answers first, so status code 2 returns true without reading the stored uid. Otherwise
     * an empty stored uid gives false, and a non-empty one is passed to d() on the biometric
     * instance through isFingerLoginOpened().
     */
    fun isFingerLoginEnabledForLastAccount(): Boolean {
        if (m()) {
            return true
        } else {
            val currentAccountUid = lastOpenFingerAccountUid
            if (TextUtils.isEmpty(currentAccountUid)) {
                return false
            }
            return isFingerLoginOpened(currentAccountUid)
        }
    }

    /**
     * finger method
     */
    fun isFingerLoginOpened(uid: String): Boolean {
        // Delegates to d() on a freshly fetched biometric instance; nothing is cached in this
        // class.
        return getBiometricLogin().d(uid)
    }

    /**
     * Only the biometric status codes 2 and 3 allow biometric login.
     */
    val isBiometricSupported: Boolean
        get() {
            // Any code outside 0–3, for example -1 or 4, falls through the when and also yields
            // false.
            val code: Int = getBiometricLogin().b()
            when (code) {
                0, 1 -> return false
                2, 3 -> return true
            }
            return false
        }

    val isSupportBiometricLogin: Boolean
        get() {
            // Looks up the toggle under the same name as the resource boolean, passing the
            // resource value as the second argument.
            val application = TuyaSdk.getApplication()
            val support =
                FeatureToggle.getBoolean(FEATURE_TOGGLE_BOOL, application.getResources().getBoolean(
                    R.bool.is_support_biometric_login))
            return support
        }

    fun isUserLoggedIn(): Boolean {
        val user = TuyaHomeSdk.getUserInstance()
        return user.isLogin()
    }

    fun saveFingerAccountUid(uid: String) {
        val oldUid = lastOpenFingerAccountUid
        // Switching accounts clears the previous uid first. With old "u1" and new "u2", it calls
        // clearFingerLoginForUid("u1") and then stores "u2". Re-saving "u1" clears nothing.
        // Passing "" while "u1" is stored also clears "u1".
        if (!TextUtils.isEmpty(oldUid) && !TextUtils.equals(uid, oldUid)) {
            clearFingerLoginForUid(oldUid)
        }
        GlobalMMKVManager.getMMKVManager().putString(KEY_LAST_OPEN_FINGER_UID, uid)
    }

    /**
     * user info method
     */
    fun removeLastLoginAccountUserName() {
        // Removes the plain username that c() returns and refreshUserInfo() writes.
        GlobalMMKVManager.getMMKVManager().remove(KEY_LAST_ACCOUNT)
    }

    fun removeEncryptUserName() {
        // Removes the masked name, after which encryptUserName reads "".
        GlobalMMKVManager.getMMKVManager().remove(KEY_ENCRYPT_USER_NAME)
    }

    fun removeLastLoginAccount() {
        // Removes the account JSON, so h() returns null while the user is logged out.
        GlobalMMKVManager.getMMKVManager().remove(KEY_LAST_LOGIN_ACCOUNT)
    }

    fun refreshUserInfo() {
        // Errors are swallowed and leave both name keys unchanged; on success the plain username
        // and the masked name from a() are rewritten together.
        TuyaHomeSdk.getUserInstance().updateUserInfo(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
            }

            override fun onSuccess() {
                val user = TuyaHomeSdk.getUserInstance()
                val bean = user.getUser()
                // A null user after a successful refresh writes nothing.
                if (bean != null) {
                    GlobalMMKVManager.getMMKVManager()
                        .putString(KEY_LAST_ACCOUNT, bean.username)
                    a(bean)
                }
            }
        })
    }

    fun saveLoginAccount(userString: String) {
        // Empty input is ignored, so an existing stored account is never overwritten with "".
        if (TextUtils.isEmpty(userString)) {
            return
        }
        GlobalMMKVManager.getMMKVManager().putString(KEY_LAST_LOGIN_ACCOUNT, userString)
        refreshUserInfo()
    }

    override fun b(
        activity: Activity,
        onChangeListener: OnChangeListener?,
    ) {
        // Shows the close-biometric dialog. On confirm the uid comes from h(), which is the live
        // user's uid when logged in. When h() returns null, nothing is cleared, no toast shows and
        // the listener is not called; cancel does nothing.
        FamilyDialogUtils.i(activity,
            AppContextHolder.getApplication().getString(R.string.ty_login_finger_close_dialog_title),
            AppContextHolder.getApplication()
                .getString(R.string.ty_login_finger_close_dialog_content),
            AppContextHolder.getApplication().getString(R.string.ty_biometric_login_close_title),
            AppContextHolder.getApplication().getString(R.string.ty_login_finger_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    val user = h()
                    if (user != null) {
                        val uid = user.uid
                        clearFingerLoginForUid(uid)
                        ToastUtils.show(activity,
                            AppContextHolder.getApplication()
                                .getString(R.string.ty_biometric_login_close_succeed))
                        if (onChangeListener != null) {
                            onChangeListener.a()
                        }
                    }
                }

                override fun onCancelClick() {
                }
            })
    }

    override fun c(): String {
        // Returns the username stored by refreshUserInfo(), or "" when none is stored.
        return GlobalMMKVManager.getMMKVManager().getString(KEY_LAST_ACCOUNT, "") ?: ""
    }

    /**
     * Stores only the user's uid, phone code and avatar as JSON, writing directly rather than
     * through saveLoginAccount(); null input leaves the store untouched.
     */
    override fun d(body: User?) {
        if (body == null) {
            return
        }
        val user = FingerUser(body.uid, body.phoneCode, body.headPic)
        GlobalMMKVManager.getMMKVManager().putString(KEY_LAST_LOGIN_ACCOUNT,
            JSON.toJSONString(user))
        // Refreshes so that the plain and masked names match the account just stored.
        refreshUserInfo()
    }

    override fun e(): String {
        return AppContextHolder.getApplication().getString(R.string.ty_login_finger_switch_title)
    }

    override fun f(activity: Activity) {
        // Acts only when the status code is 2 or 3, the toggle is on and
        // isFingerLoginEnabledForLastAccount() holds; otherwise nothing happens.
        if (isBiometricSupported && isSupportBiometricLogin && isFingerLoginEnabledForLastAccount()) {
            if (!isUserLoggedIn()) {
                // When logged out, stored biometric data and names are cleared through o().
                o()
            } else {
                // A logged-in user without a uid from h() causes nothing to happen. Otherwise
                // k(uid) chooses between showing the domain-changed dialog and clearing through
                // o(). Because let is inline, the return exits f() itself.
                h()?.uid?.let { uid ->
                    if (k(uid)) {
                        showDomainChangedDialog(activity)
                        return
                    }
                    o()
                }
            }
        }
    }

    override fun g(requestCode: Int, resultCode: Int): Boolean {
        // Request 273 with RESULT_OK gives true. Request 273 with RESULT_CANCELED, or RESULT_OK
        // with any other code, gives false.
        if (resultCode == Activity.RESULT_OK && requestCode == FINGERPRINT_LOGIN_REQUEST_CODE) {
            return true
        }
        return false
    }

    override fun h(): FingerUser? {
        // Reads with a null default, so a missing key skips the parse below.
        val fingerUserString = GlobalMMKVManager.getMMKVManager()
            .getString(KEY_LAST_LOGIN_ACCOUNT, null)
        var user: FingerUser? = null
        val tuyaUser = TuyaHomeSdk.getUserInstance()
        val userBean = tuyaUser.getUser()
        // When logged in, the live SDK user wins. It is re-serialized and, if the string differs
        // from the stored one, saved through saveLoginAccount(), which also starts
        // refreshUserInfo(). Later calls with an unchanged user write nothing.
        if (isUserLoggedIn() && userBean != null) {
            val newLoginUser = FingerUser(userBean.uid, userBean.phoneCode, userBean.headPic)
            val newLoginAccount = JSON.toJSONString(newLoginUser)

            if (!TextUtils.equals(fingerUserString, newLoginAccount)) {
                saveLoginAccount(newLoginAccount)
            }
            return newLoginUser
        } else if (!TextUtils.isEmpty(fingerUserString)) {
            // When logged out, falls back to the stored JSON; with no stored account the result
            // stays null.
            user = JSON.parseObject<FingerUser>(fingerUserString, FingerUser::class.java)
        }
        return user
    }

    override fun i(
        activity: AppCompatActivity,
        onChangeListener: OnChangeListener?,
    ) {
        // Shows the enable-biometric dialog. On confirm, the uid from h(), the activity and a
        // callback are passed to f() on the biometric instance; a null h() result does nothing.
        FamilyDialogUtils.i(
            activity, AppContextHolder.getApplication()
                .getString(R.string.ty_login_finger_enter_dialog_title),
            AppContextHolder.getApplication()
                .getString(R.string.ty_login_finger_enter_dialog_content),
            AppContextHolder.getApplication().getString(R.string.ty_biometric_login_open_title),
            AppContextHolder.getApplication().getString(R.string.ty_login_finger_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    val user = h()
                    if (user != null) {
                        getBiometricLogin().f(activity, user.uid,
                            object : ITuyaBiometricFingerCallback {
                                override fun onSuccess(loginUser: User?) {
                                    // Calls h() again to resync the stored account JSON and then
                                    // refreshes the names. The uid recorded is the one captured
                                    // before the call, not loginUser's, and recording it clears
                                    // any different uid recorded earlier.
                                    h()
                                    refreshUserInfo()
                                    saveFingerAccountUid(user.uid)
                                    ToastUtils.show(AppContextHolder.getApplication(),
                                        AppContextHolder.getApplication()
                                            .getString(R.string.ty_biometric_finger_open_succeed))
                                    if (onChangeListener != null) {
                                        onChangeListener.a()
                                    }
                                }

                                override fun a() {
                                    ToastUtils.show(AppContextHolder.getApplication(),
                                        AppContextHolder.getApplication()
                                            .getString(R.string.ty_login_finger_open_finger_info_invalid))
                                    L.e("finger", "openBiometricFinger onFingerInfoInvalid")
                                }

                                override fun b() {
                                }

                                override fun onError(errorCode: String?, errorMsg: String?) {
                                    L.e("finger",
                                        "openBiometricFinger onError:$errorCode,ErrorMessage: $errorMsg")
                                    // A missing code or message shows no toast.
                                    // ERROR_NON_RECONGNIZED is also silent, while
                                    // ERROR_FAILE_ENCOUNTERD and every other code toast the
                                    // message.
                                    if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(errorMsg)) {
                                        return
                                    }
                                    when (errorCode) {
                                        ERROR_FAILE_ENCOUNTERD -> ToastUtils.show(AppContextHolder.getApplication(),
                                            errorMsg)

                                        ERROR_NON_RECONGNIZED -> {}
                                        else -> ToastUtils.show(AppContextHolder.getApplication(),
                                            errorMsg)
                                    }
                                }
                            })
                    }
                }

                override fun onCancelClick() {
                }
            })
    }

    override fun j(): Boolean {
        // Unlike q(), makes no per-account check; it needs only the toggle on and status code 2 or
        // 3.
        return isSupportBiometricLogin && isBiometricSupported
    }

    override fun k(uid: String): Boolean {
        // Delegates to a() on the biometric instance; f(), o(), p() and q() all branch on its
        // result for a uid.
        return getBiometricLogin().a(uid)
    }

    override fun l(activity: Activity): Boolean {
        // q() runs h() first, so the live account may be saved even when this returns false.
        if (!q()) {
            return false
        }
        if (isFingerLoginEnabledForLastAccount()) {
            o()
            return false
        } else {
            startFingerprintLoginActivity(activity)
            return true
        }
    }

    override fun m(): Boolean {
        // Code 2 gives true, while code 3 passes the support check but gives false; the biometric
        // instance is queried twice.
        if (!isBiometricSupported) {
            return false
        }
        return getBiometricLogin().b() == 2
    }

    override fun n(activity: Activity) {
        // Shows an information dialog with a single button whose listener does nothing, so
        // dismissing it changes no state.
        FamilyDialogUtils.v(
            activity, AppContextHolder.getApplication()
                .getString(R.string.ty_login_finger_enter_no_data_dialog_title),
            AppContextHolder.getApplication()
                .getString(R.string.ty_login_finger_enter_no_data_dialog_content),
            AppContextHolder.getApplication()
                .getString(R.string.ty_login_finger_attention_button_text),
            EmptyDialogListener())
    }

    override fun o() {
        // h() is read before removeLastLoginAccount() because, when logged out, h() depends on the
        // stored JSON. That JSON is removed only when k() holds for the user's uid.
        val user = h()
        if (user != null && k(user.uid)) {
            clearFingerLoginForUid(user.uid)
            removeLastLoginAccount()
        }
        // Clears the recorded uid independently, since it may differ from the current user's uid.
        val uid = lastOpenFingerAccountUid
        if (!TextUtils.isEmpty(uid)) {
            clearFingerLoginForUid(uid)
        }
        removeLastLoginAccountUserName()
        removeEncryptUserName()
        // Saving "" while a non-empty uid is recorded makes saveFingerAccountUid() call
        // clearFingerLoginForUid() on that uid once more before storing the empty value.
        saveFingerAccountUid("")
    }

    override fun p(): String {
        // Picks the synchronous label only when h() yields a user and k() holds for its uid; being
        // logged out with no stored account gives the other label.
        val user = h()
        if (user != null && k(user.uid)) {
            return AppContextHolder.getApplication()
                .getString(R.string.ty_biometric_login_synchronous)
        }
        return AppContextHolder.getApplication()
            .getString(R.string.ty_biometric_login_not_synchronous)
    }

    override fun q(): Boolean {
        // Evaluated left to right, so h() and its possible save of the live account run even when
        // biometrics are unsupported.
        val user = h()
        return user != null && k(user.uid) && isBiometricSupported && isSupportBiometricLogin
    }

    fun clearFingerLoginForUid(uid: String) {
        // Delegates to e() on the biometric instance; b(), o() and saveFingerAccountUid() route
        // their clearing through here.
        getBiometricLogin().e(uid)
    }

    override fun a(user: User) {
        // Stores the masked form read by encryptUserName; refreshUserInfo() calls this after each
        // successful refresh.
        GlobalMMKVManager.getMMKVManager().putString(KEY_ENCRYPT_USER_NAME, maskAccount(user))
    }

    fun maskEmail(email: String): String {
        var email = email
        val names = email.split("@")
        val name = names[0]
        if (name.length <= 4) {
            var star = ""
            for (index in name.indices) {
                val ch = name[index]
                star += "*"
            }
            email = star + email.substring(name.length, email.length)
        } else if (name.length <= 7) {
            val star = name.replaceRange(name.length - 4, name.length, "****")
            email = star + email.substring(name.length, email.length)
        } else {
            val star = name.replaceRange(3, 7, "****")
            email = star + email.substring(name.length, email.length)
        }
        return email
    }

    fun maskAccount(user: User): String {
        var maskAccount: String
        // The order of preference is: a mobile equal to the username, an email equal to the
        // username, a non-empty nickname returned unmasked, any email, any mobile, and finally the
        // raw username.
        if (!TextUtils.isEmpty(user.mobile) && TextUtils.equals(user.mobile, user.username)) {
            try {
                // With a "-", the part before it is kept and indices 3–6 of the next part are
                // masked: "12-3456789012" gives "12-345****012". Parts after a second "-" are
                // dropped.
                if (user.mobile.contains("-")) {
                    maskAccount = user.mobile.split("-")
                        .get(0) + "-" + user.mobile.split("-")
                        .get(1)
                        .replaceRange(3, 7, "****")
                } else {
                    maskAccount = user.mobile.replaceRange(3, 7, "****")
                }
            } catch (e: Exception) {
                // A masked segment shorter than 7 characters, such as "12345", makes replaceRange
                // throw, so the unmasked mobile is returned.
                maskAccount = user.mobile
            }
        } else if (!TextUtils.isEmpty(user.email) && TextUtils.equals(user.email, user.username)) {
            try {
                maskAccount = maskEmail(user.email)
            } catch (e: Exception) {
                maskAccount = user.email
            }
        } else if (!TextUtils.isEmpty(user.nickName)) {
            // Returned as is, so a nickname takes precedence over a masked email that is not the
            // username.
            maskAccount = user.nickName
        } else if (!TextUtils.isEmpty(user.email)) {
            try {
                maskAccount = maskEmail(user.email)
            } catch (e: Exception) {
                maskAccount = user.email
            }
        } else if (!TextUtils.isEmpty(user.mobile)) {
            try {
                if (user.mobile.contains("-")) {
                    maskAccount = user.mobile.split("-")
                        .get(0) + "-" + user.mobile.split("-")
                        .get(1)
                        .replaceRange(3, 7, "****")
                } else {
                    maskAccount = user.mobile.replaceRange(3, 7, "****")
                }
            } catch (e: Exception) {
                maskAccount = user.mobile
            }
        } else {
            // Reached only when email, mobile and nickname are all empty.
            maskAccount = user.username
        }
        return maskAccount
    }

    fun showDomainChangedDialog(activity: Activity) {
        // Shows the domain-changed message with a single confirm button. Confirming runs o()
        // before logout3(activity, true), so stored biometric data is cleared while the session is
        // still logged in; cancel returns false.
        com.tuya.smart.uispecs.component.dialog.b.c()
            .g()
            .e(TitleAndTipDialog(activity,
                "",
                AppContextHolder.getApplication()
                    .getString(R.string.ty_biometric_login_domain_changed),
                false))
            .d(
                ConfirmDialog(activity,
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(`object`: Any?): Boolean {
                            o()
                            logout3(activity, true)
                            return true
                        }

                        override fun onCancel(`object`: Any?): Boolean {
                            return false
                        }
                    },
                    AppContextHolder.getApplication()
                        .getString(R.string.ty_login_finger_attention_button_text)))
            .b(false).f().i(activity)
    }

    fun logout3(activity: Activity, isNeedToLoginPage: Boolean) {
        // Navigation happens only in FingerLogoutCallback after a successful logout; an error
        // leaves the user on the current screen.
        TuyaHomeSdk.getUserInstance()
            .logout(FingerLogoutCallback(isNeedToLoginPage, activity))
    }

    fun loginSuccess(user: User, activity: Activity) {
        // The user is handed to the SDK before the "resetToHome" route opens.
        TuyaHomeSdk.getUserInstance().loginSuccess(user)
        RouteManager.openRoute(RouteBuilder(activity, "resetToHome"))
    }

    /**
     * Dialog Listener
     */
    class EmptyDialogListener : FamilyDialogUtils.ConfirmAndCancelListener {
        /**
         * Used by n(), whose dialog only informs, so neither button changes state.
         */
        override fun onConfirmClick() {
        }

        override fun onCancelClick() {
        }
    }

    /**
     * Keeps the activity until the logout result arrives, for finishing it and navigating from it
     * on success.
     */
    class FingerLogoutCallback constructor(
        val isNeedToLoginPage: Boolean,
        val activity: Activity,
    ) : ILogoutCallback {
        override fun onSuccess() {
            // Clears AppState first, then calls t1() on the login event service if one is
            // registered.
            AppState.clear()
            val service = AppContextHolder.getServiceManager()
                .getService<AbsLoginEventService>(AbsLoginEventService::class.java.getName())
            if (service != null) {
                service.t1(TuyaSdk.getApplication())
            }
            // Without a registered service, no navigation occurs even when isNeedToLoginPage is
            // true.
            if (isNeedToLoginPage && service != null) {
                service.s1(activity, null)
                activity.finish()
                ActivityNavigator2.navigate(activity, 5)
            }
        }

        /**
         * Logout errors are ignored, so state cleared before the call stays cleared.
         */
        override fun onError(code: String?, error: String?) {
        }
    }

    companion object {
        private const val KEY_ENCRYPT_USER_NAME = "encrypt_user_name"
        private const val KEY_LAST_OPEN_FINGER_UID = "last_open_finger_account_uid"
        /**
         * Holds the plain username, while KEY_LAST_LOGIN_ACCOUNT holds the account JSON; the two
         * are read and removed separately.
         */
        private const val KEY_LAST_ACCOUNT = "last_login_account_user_name"
        private const val KEY_LAST_LOGIN_ACCOUNT = "last_login_account"
        private const val FEATURE_TOGGLE_BOOL = "is_support_biometric_login"
        /**
         * Shared by startFingerprintLoginActivity() and g().
         */
        private const val FINGERPRINT_LOGIN_REQUEST_CODE = 273
        private const val ERROR_FAILE_ENCOUNTERD = "ERROR_FAILE_ENCOUNTERD"
        private const val ERROR_NON_RECONGNIZED = "ERROR_NON_RECONGNIZED"

        /**
         * Kotlin's default lazy is synchronized, so every caller gets the same instance; all state
         * lives in the key-value store anyway.
         */
        val INSTANCE: FingerLoginPlugin by lazy { FingerLoginPlugin() }

        /**
         * Fetched from the provider on each call rather than held in a field.
         */
        fun getBiometricLogin(): ITuyaBiometricFingerLogin {
            return SocialLoginProvider.getBiometricFingerLoginInstance()
        }
    }
}
