/*
 * Collects an address, user name and password in three text fields and sends them to the device
 * named by the "devId" intent extra. The three values are put into one JSON object, hex-encoded,
 * and published as data point "118". onCreate binds the views in initView before initData attaches
 * listeners, and every edit runs onFieldChanged to keep the next button, the icons and the length
 * limits in step. A successful publish sets the activation flag and opens the device activator
 * with a ZIGSUB connect type. The same hex is also saved under a key built from the current home
 * id, and any StringPayload on the SDK event bus closes the screen.
 */
package com.tuya.smart.activator.ui.body

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.wiserlib.WiserCommonBusiness
import unnamed.ActivationPrefs
import unnamed.ActivatorIds
import unnamed.BaseActivity
import unnamed.ConnectType
import unnamed.LayoutRes11
import unnamed.LoadingDialogUtils
import unnamed.PadLayoutUtils
import unnamed.ServiceLocator
import unnamed.StringPayload
import unnamed.StringRes5
import unnamed.ToastUtil2

/**
 * Registered on the SDK event bus between onCreate and onDestroy; onEvent calls finish on any
 * StringPayload, whatever it holds.
 */
class WiserIHCIntegrationActivity : BaseActivity(), ActivityCloseEvent {

    private var errorText: TextView? = null
    private var nextButton: TextView? = null
    private var addressClearIcon: ImageView? = null
    private var userNameClearIcon: ImageView? = null
    private var passwordToggleIcon: ImageView? = null
    private var passwordClearIcon: ImageView? = null
    private var addressEditText: EditText? = null
    private var userNameEditText: EditText? = null
    private var passwordEditText: EditText? = null
    /**
     * Starts false, matching masked input; each tap on passwordToggleIcon flips it and sets both
     * the icon and the transformation method to match.
     */
    private var passwordVisible = false

    /**
     * Both are set in onCreate; publishHexConfig reads them through safe calls, so a null
     * familyService puts the text "null" where the home id would be.
     */
    private var commonBusiness: WiserCommonBusiness? = null
    private var familyService: AbsFamilyService? = null

    override fun getPageName(): String {
        return "WiserIHCIntegrationActivity"
    }

    /**
     * devId is read once here and captured by the publish handler, so every publish targets the
     * device given when the screen opened; a missing extra is passed on as null.
     */
    private fun initData() {
        val devId = intent.getStringExtra("devId")
        // Only afterTextChanged does work in each watcher, so validation sees the final text,
        // including text set by the clear icons and by truncation in onFieldChanged.
        addressEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                onFieldChanged(addressEditText)
            }
        })

        userNameEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                onFieldChanged(userNameEditText)
            }
        })

        passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                onFieldChanged(passwordEditText)
            }
        })

        addressClearIcon?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Setting empty text fires the watcher, which disables nextButton and hides this icon
            // while the field still has focus.
            addressEditText?.setText("")
        }
        // Shows the clear icon only while this field is focused and not empty; losing focus always
        // hides it, and onFieldChanged updates it while typing.
        addressEditText?.setOnFocusChangeListener { v, hasFocus ->
            if (v == addressEditText && hasFocus && addressEditText!!.text.toString().isNotEmpty()) {
                addressClearIcon?.visibility = View.VISIBLE
            } else {
                addressClearIcon?.visibility = View.GONE
            }
        }

        userNameClearIcon?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            userNameEditText?.setText("")
        }
        userNameEditText?.setOnFocusChangeListener { v, hasFocus ->
            if (v == userNameEditText && hasFocus && userNameEditText!!.text.toString().isNotEmpty()) {
                userNameClearIcon?.visibility = View.VISIBLE
            } else {
                userNameClearIcon?.visibility = View.GONE
            }
        }

        passwordClearIcon?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            passwordEditText?.setText("")
        }
        passwordEditText?.setOnFocusChangeListener { v, hasFocus ->
            if (v == passwordEditText && hasFocus && passwordEditText!!.text.toString().isNotEmpty()) {
                passwordClearIcon?.visibility = View.VISIBLE
            } else {
                passwordClearIcon?.visibility = View.GONE
            }
        }

        passwordToggleIcon?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                passwordToggleIcon?.setImageResource(R.drawable.config_password_on)
                passwordEditText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                passwordToggleIcon?.setImageResource(R.drawable.config_password_off)
                passwordEditText?.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor after the last character once the display mode has changed.
            passwordEditText?.setSelection(passwordEditText?.text?.length ?: 0)
        }

        nextButton?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Each value is trimmed before use, so leading and trailing spaces are never sent.
            val inputAddress = addressEditText?.text.toString().trim()
            val inputUserName = userNameEditText?.text.toString().trim()
            val inputPassword = passwordEditText?.text.toString().trim()
            StringBuilder().append("address：").append(inputAddress)
                .append(", userName：").append(inputUserName)
                .append(", password：").append(inputPassword)

            // Builds a JSON object with keys ip, username and password, hex-encodes its JSON text,
            // then wraps that as the value of key "118", so publishStr has the form
            // {"118":"<hex>"}.
            val dps = HashMap<String, String>()
            val param = JSONObject()
            param["ip"] = inputAddress
            param["username"] = inputUserName
            param["password"] = inputPassword
            val value = HexUtil.stringToHexString(param.toJSONString())
            StringBuilder().append("value：").append(value)

            dps["118"] = value
            val publishStr = JSON.toJSONString(dps)
            StringBuilder().append("publishStr：").append(publishStr)
            // The loading dialog is shown and the old error cleared before the asynchronous
            // publish; both callbacks dismiss it.
            LoadingDialogUtils.showLoading(this@WiserIHCIntegrationActivity)
            errorText?.text = ""
            TuyaHomeSdk.newDeviceInstance(devId).publishDps(
                publishStr,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        LoadingDialogUtils.dismissLoading()
                        StringBuilder().append("onError error：").append(error)
                        // The error text from the SDK is shown as given; the screen stays open so
                        // the fields can be edited and the publish retried.
                        errorText?.text = error
                    }

                    override fun onSuccess() {
                        LoadingDialogUtils.dismissLoading()

                        val mActivatorPreference = ActivationPrefs
                        // The flag is set before getActivatorParam is read and handed to
                        // DeviceActivatorActivity; this screen is not finished here, only through
                        // onEvent.
                        mActivatorPreference.setActivatorFlag(true)
                        DeviceActivatorActivity.startActivator(
                            this@WiserIHCIntegrationActivity,
                            activatorParam = mActivatorPreference.getActivatorParam(),
                            connectType = ConnectType.ZIGSUB
                        )
                    }

                })

            // Runs right after publishDps is started, not inside its callback, so the config is
            // saved whether or not the publish later succeeds.
            publishHexConfig(value)
        }
    }

    /**
     * Saves the hex under "<homeId>-IHC-WISER", so every save for the same home uses the same key;
     * the outcome goes to SaveConfigResultListener, which does not touch the UI.
     */
    fun publishHexConfig(hex: String){
        commonBusiness?.saveStorageValue("${familyService?.getCurrentHomeId()}-IHC-WISER",
            hex, SaveConfigResultListener()
        )
    }

    override fun isUseCustomTheme(): Boolean {
        // The custom theme is used only when the pad dialog layout applies, the same check that
        // governs applyPadDialogLayout in onCreate.
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    /**
     * Order matters: setContentView must run before initView's findViewById calls, and initView
     * before initData, whose safe-call listeners would do nothing on views that are still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes11.activity_ihc_integration)
        PadLayoutUtils.applyPadDialogLayout(this)
        commonBusiness = WiserCommonBusiness()
        familyService =
            ServiceLocator.findService(AbsFamilyService::class.java.name) as AbsFamilyService?
        initToolbar()
        initView()
        initData()
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the registration made in onCreate so the bus stops delivering events to a destroyed
        // activity.
        TuyaSdk.getEventBus().unregister(this);
    }

    override fun onEvent(event: StringPayload?) {
        finish()
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(getString(StringRes5.wiser_ihc_integration_title))
    }

    /**
     * Binds all nine views without null checks; later code reaches them through safe calls or !!.
     */
    private fun initView() {
        addressEditText = findViewById(ActivatorIds.edt_address)
        userNameEditText = findViewById(ActivatorIds.edt_user_name)
        passwordEditText = findViewById(ActivatorIds.edt_password)
        addressClearIcon = findViewById(ActivatorIds.img_clear_address)
        userNameClearIcon = findViewById(ActivatorIds.img_clear_user_name)
        passwordToggleIcon = findViewById(ActivatorIds.img_secure_password)
        passwordClearIcon = findViewById(ActivatorIds.img_clear_password)
        nextButton = findViewById(ActivatorIds.tvNext)
        errorText = findViewById(ActivatorIds.tv_dp_error)
    }


    /**
     * Runs after any edit of the three fields, with v being the field that changed. nextButton is
     * enabled only when all three lengths are above zero, so lengths 3, 5 and 0 leave it disabled.
     * Lengths here are untrimmed.
     */
    private fun onFieldChanged(v: EditText?) {
        errorText?.text = ""
        val s1length: Int = addressEditText?.text?.length ?: 0
        val s2length: Int = userNameEditText?.text?.length ?: 0
        val s3length: Int = passwordEditText?.text?.length ?: 0
        nextButton?.isEnabled = s1length > 0 && s2length > 0 && s3length > 0
        // An icon changes only when its field has focus and its visibility needs flipping, so
        // unfocused fields keep what their focus listener set.
        if (s1length > 0) {
            if (addressClearIcon?.visibility?.equals(View.GONE) == true && addressEditText!!.hasFocus()) {
                addressClearIcon?.visibility = View.VISIBLE
            }
        } else {
            if (addressClearIcon?.visibility?.equals(View.VISIBLE) == true && addressEditText!!.hasFocus()) {
                addressClearIcon?.visibility = View.GONE
            }
        }
        if (s2length > 0) {
            if (userNameClearIcon?.visibility?.equals(View.GONE) == true && userNameEditText!!.hasFocus()) {
                userNameClearIcon?.visibility = View.VISIBLE
            }
        } else {
            if (userNameClearIcon?.visibility?.equals(View.VISIBLE) == true && userNameEditText!!.hasFocus()) {
                userNameClearIcon?.visibility = View.GONE
            }
        }

        // The password field shows or hides its toggle and clear icons together, keyed on the
        // toggle's current visibility.
        if (s3length > 0) {
            if (passwordToggleIcon?.visibility?.equals(View.GONE) == true && passwordEditText!!.hasFocus()) {
                passwordToggleIcon?.visibility = View.VISIBLE
                passwordClearIcon?.visibility = View.VISIBLE
            }
        } else {
            if (passwordToggleIcon?.visibility?.equals(View.VISIBLE) == true && passwordEditText!!.hasFocus()) {
                passwordToggleIcon?.visibility = View.GONE
                passwordClearIcon?.visibility = View.GONE
            }
        }

        // Only the edited field is checked, and only the password and user name have a cap. Past
        // 32 characters a toast is shown, the text is trimmed, then cut to 32; for example 40
        // characters become the first 32 of the trimmed text.
        if (v == passwordEditText && (passwordEditText?.length() ?: 0) > 32) {
            ToastUtil2.showToast(
                this@WiserIHCIntegrationActivity,
                getString(StringRes5.wiser_ihc_integration_password_maxlen)
            )
            val password: String? = passwordEditText?.text?.trim()?.toString()
            val truncatedPassword = password?.take(32)
            // setText fires the watcher again; the new length is at most 32, so the second pass
            // skips this branch and the recursion stops.
            passwordEditText?.setText(truncatedPassword)
            // Moves the cursor to the end of the shortened text.
            passwordEditText?.setSelection(passwordEditText?.text?.trim()?.length ?: 0)
        } else if (v == userNameEditText && (userNameEditText?.length() ?: 0) > 32) {
            ToastUtil2.showToast(
                this@WiserIHCIntegrationActivity,
                getString(StringRes5.wiser_ihc_integration_user_name_maxlen)
            )
            val userName: String? = userNameEditText?.text?.trim()?.toString()
            val truncatedUserName = userName?.take(32)
            userNameEditText?.setText(truncatedUserName)
            // Same effect as the password branch: the second watcher pass sees at most 32
            // characters and stops.
            userNameEditText?.setSelection(userNameEditText?.text?.trim()?.length ?: 0)
        }
    }

    /**
     * Created fresh for each save by publishHexConfig; on failure it only builds a message from
     * the error text, and success is ignored.
     */
    class SaveConfigResultListener() : Business.ResultListener<Boolean> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: Boolean?,
            apiName: String?
        ) {
            val errorMsg: String? = bizResponse?.errorMsg
            StringBuilder().append("saveIHCActivatorConfig onFailure ").append(errorMsg)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: Boolean?,
            apiName: String?
        ) {
        }
    }

}
