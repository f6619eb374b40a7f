/*
 * Collects a PIN for a device. The ssid and password from the launching intent go to an
 * EmoPinPresenter, which also gets this screen as its IEmoPinView. The toolbar's right text acts
 * as the join button and submits the field's current text to the presenter. A text watcher dims
 * that button below six characters and shows or hides an error tip based on PinFormatChecker. The
 * presenter answers through the IEmoPinView callbacks, which show or dismiss layout dialogs or, on
 * success, open the system Wi-Fi settings. The screen joins the SDK event bus in onCreate, leaves
 * it in onDestroy, and finishes on any StringPayload.
 */
package com.tuya.smart.activator.ui.body

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivatorIds
import unnamed.ActivityNavigator2
import unnamed.BaseFragment2
import unnamed.EmoPinPresenter
import unnamed.LayoutRes11
import unnamed.LoadingDialogUtils
import unnamed.PinFormatChecker
import unnamed.StringPayload
import unnamed.StringRes5

class WiserEmoEnterPinActivity : BaseFragment2(), IEmoPinView, ActivityCloseEvent {
    /**
     * Created in initData from the intent extras; callers use safe calls, so a click before that
     * does nothing.
     */
    var presenter: EmoPinPresenter? = null
    private var ssid: String? = ""
    /**
     * Fills the top tip and is passed to the reset screen; it falls back to an empty string when
     * the extra is missing, while ssid and password stay null.
     */
    private var currentSsid = ""
    private var password: String? = ""
    /**
     * Set in initToolbar and read by updateRightBtnAlpha, so the first call in initView needs
     * initToolbar to have run, or it throws UninitializedPropertyAccessException.
     */
    private lateinit var rightBtnText: TextView

    override fun initData() {
        super.initData()
        ssid = intent?.getStringExtra("ssid")
        password = intent?.getStringExtra("password")
        currentSsid = intent?.getStringExtra("currentSsid") ?: ""
        presenter = EmoPinPresenter(ssid, password, this)
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(StringRes5.wiser_emo_pin_title)
        setDisplayHomeAsUpEnabled(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                onBackPressed()
            }
        })
        rightBtnText = setDisplayRightBlackText(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                // Reads the field at click time and submits it whatever its length; the alpha from
                // updateRightBtnAlpha changes only how the button looks.
                presenter?.submitPinCode(findViewById<EditText>(ActivatorIds.pinEnterEt).text.toString())
            }
        })
        rightBtnText.text = getString(StringRes5.wiser_emo_pin_join)
        rightBtnText.setTextColor(Color.BLACK)
    }

    override fun initView() {
        super.initView()
        updateRightBtnAlpha(false)
        val pinEnterTopTipTv: TextView = findViewById(ActivatorIds.pinEnterTopTip)
        // currentSsid fills the format placeholder in the tip string.
        pinEnterTopTipTv.text =
            String.format(getString(StringRes5.wiser_emo_pin_top_tip), currentSsid)

        val pinEnterEt = findViewById<EditText>(ActivatorIds.pinEnterEt)
        // The field starts masked; the checkbox below switches between masked and clear text.
        pinEnterEt.transformationMethod = PasswordTransformationMethod.getInstance()

        val passwordSecure = findViewById<CheckBox>(ActivatorIds.passwordSecure)
        passwordSecure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                val pinEt = findViewById<EditText>(ActivatorIds.pinEnterEt)
                val passwordSecure = findViewById<CheckBox>(ActivatorIds.passwordSecure)
                // Checked means masked; unchecked shows the PIN in clear text.
                pinEt.transformationMethod =
                    if (passwordSecure.isChecked) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
                // Changing the transformation method can reset the cursor, so it is moved back to
                // the end of the text.
                findViewById<EditText>(ActivatorIds.pinEnterEt).setSelection(
                    findViewById<EditText>(ActivatorIds.pinEnterEt).text.length
                )
            }
        })

        val pinET = findViewById<EditText>(ActivatorIds.pinEnterEt)
        pinET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // For example, 5 characters give alpha 0.2, and 6 or more give 1.0.
                updateRightBtnAlpha(s != null && s.length >= 6)
                // Text that PinFormatChecker rejects gets the error background and the visible
                // tip; valid text gets a white background and a hidden tip.
                if (!PinFormatChecker.isValidPin(s.toString())) {
                    findViewById<LinearLayout>(ActivatorIds.pinEnterLl).setBackgroundResource(R.drawable.wiser_emo_pin_input_bg)
                    val pinEnterErrorTip = findViewById<TextView>(ActivatorIds.pinEnterErrorTip)
                    pinEnterErrorTip.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(ActivatorIds.pinEnterLl).setBackground(
                        ColorDrawable(
                            Color.WHITE
                        )
                    )
                    val pinEnterErrorTip = findViewById<TextView>(ActivatorIds.pinEnterErrorTip)
                    // INVISIBLE keeps the tip's space reserved in the layout.
                    pinEnterErrorTip.visibility = View.INVISIBLE
                }
            }
        })

        val pinEnterResetTv = findViewById<TextView>(ActivatorIds.pinEnterResetTv)
        pinEnterResetTv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                showForgetPinDialog()
            }
        })
    }

    override fun onPinVerified() {
        // Posts a StringPayload on the shared bus; the screens in this document that implement
        // ActivityCloseEvent finish on any StringPayload without reading its contents.
        TuyaSdk.getEventBus().post(StringPayload(mutableListOf("activity_wifi_choose")))
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Starts settings only when some app handles the action, which avoids an
        // ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutRes11.activity_emo_enter_pin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }


    /**
     * Ignores the payload, so every StringPayload delivered here closes the screen.
     */
    override fun onEvent(eventModel: StringPayload?) {
        finish()
    }

    override fun showLoadingDialog() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun showPinInput() {
        LoadingDialogUtils.showLayoutDialog(this, LayoutRes11.emo_dialog_join_wifi_success)
    }

    override fun showPinTimeout() {
        LoadingDialogUtils.showLayoutDialog(this, LayoutRes11.emo_dialog_joining_wifi)
    }

    override fun dismissPinDialog() {
        LoadingDialogUtils.dismiss()
    }

    fun updateRightBtnAlpha(readyState: Boolean) {
        rightBtnText.alpha = if (readyState) 1.0f else 0.2f
    }

    fun showForgetPinDialog() {
        FamilyDialogUtils.l(this,
            getString(StringRes5.wiser_emo_pin_forget_alert_title),
            getString(StringRes5.wiser_emo_pin_forget_alert_content),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {

                }

                // Confirm opens the reset screen for currentSsid; cancel does nothing.
                override fun onConfirmClick() {
                    WiserEmoResetPinActivity.start(this@WiserEmoEnterPinActivity, currentSsid)
                }
            })
    }

    companion object Launcher {
        fun launch(
            activity: Activity?,
            currentSsid: String?,
            token: String,
            ssid: String?,
            password: String?
        ) {
            // A null activity makes launch do nothing.
            activity?.let {
                val intent = Intent(it, WiserEmoEnterPinActivity::class.java)
                intent.putExtra("token", token)
                // ssid, password and currentSsid are the keys initData reads back.
                intent.putExtra("ssid", ssid)
                intent.putExtra("password", password)
                intent.putExtra("currentSsid", currentSsid)
                ActivityNavigator2.startActivity(it, intent, 0, false)
            }
        }
    }

}
