/*
 * A settings screen where the user enters a four-digit security passcode and either sets it for
 * the first time or updates an existing one. On creation it finishes any open verification
 * screens, reads the gateway, location and mode extras, and labels the submit button Save or
 * Change, either from an intent flag or from the stored password fetched through the presenter.
 * Input callbacks from the code view enable the button once four characters are typed. A click
 * then goes to setPassword or updatePassword depending on the mode, and a successful result shows
 * a toast and closes the screen.
 */
package com.tuya.security.vas.setting.password

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import androidx.lifecycle.Observer
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.setting.password.widget.VasVerificationCodeView
import com.tuya.security.vas.setting.verify.AccountVerifyActivity
import com.tuya.security.vas.setting.verify.VerificationCodeInputActivity
import com.tuya.security.vas.ui.R
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import unnamed.AppState
import unnamed.BaseActivity
import unnamed.ChangePasswordPresenter
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.ServiceManager
import unnamed.StringResources
import unnamed.ViewIds
import unnamed.onSingleClick

/**
 * Registered as the code view's listener in setupListeners, so every edit in the view calls
 * onInputChanged or onInputComplete here.
 */
class ChangePasswordActivity :
    BaseActivity(),
    VasVerificationCodeView.InputCompleteListener {
    /**
     * Assigned in initData. An empty string means no gateway was passed, and onDestroy checks for
     * that.
     */
    private lateinit var gatewayId: String
    private var locationId: Long = 0
    /**
     * 1 selects the first-time set path. Any other value, including the default -1, selects the
     * fetch-and-update path.
     */
    private var changePasswordType = -1
    private var currentInputLength = 0
    /**
     * The presenter is built on the first getPresenter call, which happens in initData on the
     * non-1 path or on submit.
     */
    private val presenterLazy = lazy { ChangePasswordPresenter() }
    private lateinit var dataSourceService: VasDataSourceService

    /**
     * Only read when changePasswordType is 1, to choose the button label.
     */
    private var isPasswordSet: Boolean = false

    override fun getPageName(): String {
        return "ChangePasswordActivity"
    }

    private fun initData() {
        // getString with a default returns "" when the key is missing, so the throw only fires
        // when the intent carries no extras bundle at all.
        gatewayId = intent.extras?.getString("gateway_id", "") ?: throw NullPointerException()
        locationId =
            intent.extras?.getLong("location_id", 0L) ?: throw NullPointerException()
        changePasswordType =
            intent.extras?.getInt("changePswType", -1)
                ?: throw NullPointerException()

        if (changePasswordType == 1) {
            // Taken from the intent rather than fetched. A missing flag counts as no password set,
            // so the button reads Save.
            isPasswordSet = intent.extras?.getBoolean("isSetPsw", false) ?: false
            if (isPasswordSet) {
                findViewById<Button>(ViewIds.security_save_or_change_tv).text =
                    getString(StringResources.hs_security_change)
            } else {
                findViewById<Button>(ViewIds.security_save_or_change_tv).text =
                    getString(StringResources.save)
            }
        } else {
            // A locationId of 0 falls back to the current home id, which needs dataSourceService
            // to be assigned before initData runs.
            getPresenter().fetchPassword(
                if (locationId != 0L) locationId else dataSourceService.getCurrentHomeId(),
                2,
                object : ITuyaResultCallback<String> {
                    override fun onSuccess(result: String?) {
                        // A null or empty stored password means none exists yet, so the button
                        // offers Save. Any other value makes it offer Change.
                        if (TextUtils.isEmpty(result)) {
                            findViewById<Button>(ViewIds.security_save_or_change_tv).text =
                                getString(StringResources.save)
                        } else {
                            findViewById<Button>(ViewIds.security_save_or_change_tv).text =
                                getString(StringResources.hs_security_change)
                        }
                    }

                    // On failure the button keeps the label it got from the layout.
                    override fun onError(errorCode: String, errorMessage: String) {
                        // IGNORE
                    }
                }
            )
        }
    }

    private fun initView() {
        title = getString(StringResources.hs_security_security_passCode)
        setDisplayHomeAsUpEnabled()
        // The button stays disabled until the input callbacks see at least four characters.
        findViewById<Button>(ViewIds.security_save_or_change_tv).isEnabled = false
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).apply {
            setPwdMode(true)
            // Starts with length 0, so every box is drawn with the normal background before any
            // input.
            updateItemBackground(
                currentInputLength,
                R.drawable.vas_setting_shape_icv_et_bg_normal
            )
        }
    }

    private fun closeVerificationActivities() {
        val verificationActivityName = VerificationCodeInputActivity::class.java.name
        val accountVerifyActivityName = AccountVerifyActivity::class.java.name
        val verificationActivity = AppState.findActivity(verificationActivityName)
        val accountVerifyActivity = AppState.findActivity(accountVerifyActivityName)

        // Each screen is finished only if AppState finds it and it is not already finishing. The
        // safe call makes a missing screen a no-op.
        if (verificationActivity == null || !verificationActivity.isFinishing) verificationActivity?.finish()
        if (accountVerifyActivity == null || !accountVerifyActivity.isFinishing) accountVerifyActivity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is set, so a verification screen left under this one is closed as
        // soon as this screen starts.
        closeVerificationActivities()
        setContentView(LayoutResources3.vas_setting_activity_change_security_password)
        // Must come before initData, which may call getCurrentHomeId on this service.
        dataSourceService = ServiceManager.getInstance().findService(VasDataSourceService::class.java.name) as VasDataSourceService
        initToolbar()
        initView()
        initData()
        setupListeners()
        System.out.println("ChangePasswordActivity  --------  onCreate    ")
    }

    override fun onDestroy() {
        // Only a screen opened for a gateway dismisses the loading dialog.
        if (!TextUtils.isEmpty(gatewayId)) {
            LoadingDialogUtils.dismiss()
        }
        super.onDestroy()
    }

    override fun onInputChanged() {
        // Example: three characters leave the button disabled, and a fourth enables it.
        findViewById<Button>(ViewIds.security_save_or_change_tv).isEnabled =
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).inputContent.length >= 4
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).updateItemBackground(
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).inputContent.length,
            R.drawable.vas_setting_shape_icv_et_bg_normal
        )
    }

    override fun onInputComplete() {
        findViewById<Button>(ViewIds.security_save_or_change_tv).isEnabled =
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).inputContent.length >= 4
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).updateItemBackground(
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).inputContent.length,
            R.drawable.vas_setting_shape_icv_et_bg_normal
        )
    }

    private fun getPresenter(): ChangePasswordPresenter = presenterLazy.value

    private fun setupListeners() {
        findViewById<VasVerificationCodeView>(ViewIds.verification_code).setInputCompleteListener(this)
        findViewById<Button>(ViewIds.security_save_or_change_tv).onSingleClick {
            submitIfComplete()
        }
    }

    private fun submitIfComplete() {
        // Requires exactly four characters, so a longer entry that enabled the button still
        // submits nothing.
        if (findViewById<VasVerificationCodeView>(ViewIds.verification_code).inputContent.length == 4) {
            if (changePasswordType == 1) {
                setNewPassword()
            } else {
                changePassword()
            }
        }
    }

    private fun setNewPassword() {
        // Falls back to a new User when no user is logged in, so the username passed on comes from
        // that empty bean.
        val userBean = TuyaHomeSdk.getUserInstance().user ?: User()
        // The presenter returns an observable result tied to this screen's lifecycle. A failure
        // shows its message, and only a true success closes the screen.
        getPresenter().setPassword(
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).inputContent,
            userBean.username
        ).observe(
            this,
            Observer {
                it.dispatchByName(
                    fail = { _, message ->
                        showToast(message)
                    },
                    success = { result ->
                        if (result == true) {
                            showToast(StringResources.home_security_set_password_success)
                            finish()
                        }
                    }
                )
            }
        )
    }

    private fun changePassword() {
        val userBean = TuyaHomeSdk.getUserInstance().user ?: User()
        // Uses the same location fallback as the fetch in initData.
        getPresenter().updatePassword(
            if (locationId != 0L) locationId else dataSourceService.getCurrentHomeId(),
            2,
            findViewById<VasVerificationCodeView>(ViewIds.verification_code).inputContent,
            userBean.username,
            object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // A false result leaves the screen open without any message.
                    if (result) {
                        showToast(StringResources.home_security_set_password_success)
                        finish()
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    // Shows the server's message and keeps the entry so the user can retry.
                    showToast(errorMessage)
                }
            }
        )
    }
}
