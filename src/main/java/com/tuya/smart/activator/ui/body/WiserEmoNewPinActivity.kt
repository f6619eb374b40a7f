/*
 * Collects a new PIN twice and sends it to the charger. It is opened through start, which passes
 * the current SSID shown in the top tip. Text watchers on both fields clear the mismatch error on
 * each edit. They also set the save button state from both field lengths, and the first field's
 * watcher also checks the PIN format. Saving runs in a fixed order: getToken logs in, stores the
 * returned token on ThemeFreeHttpClient.accessToken, and only then calls savePin, which finishes
 * the screen on success. The loading dialog opened in getToken stays up across both requests and
 * is dismissed on each failure path.
 */
package com.tuya.smart.activator.ui.body

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.util.ResultCallback
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import unnamed.ActivatorIds
import unnamed.ActivityNavigator2
import unnamed.BaseFragment2
import unnamed.EvseRequestBusiness
import unnamed.LayoutRes11
import unnamed.LoadingDialogUtils
import unnamed.PinFormatChecker
import unnamed.StringRes5
import unnamed.ThemeFreeHttpClient

class WiserEmoNewPinActivity : BaseFragment2() {
    private val pinPresenter= EvseRequestBusiness()
    /**
     * Replaced in initData by the "currentSsid" extra. A missing extra leaves it null, and
     * String.format then prints it as the text null in the top tip.
     */
    private var currentSsid: String? = ""

    override fun initData() {
        super.initData()
        val intent = intent
        currentSsid =  intent?.getStringExtra("currentSsid")
    }


    override fun initToolbar() {
        super.initToolbar()
        setTitle(StringRes5.wiser_emo_pin_title)
        setDisplayHomeAsUpEnabled {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
    }
    override fun initView() {
        super.initView()
        val view = findViewById<TextView>(ActivatorIds.pinNewTopTip)
        val topTipFormat = getString(StringRes5.wiser_emo_pin_top_tip)
        view.text = String.format(topTipFormat, currentSsid)
        findViewById<LoadingButton>(ActivatorIds.newPinSaveBt).setText(getString(StringRes5.save))
        // The button starts in the same state the watchers use while either field has fewer than
        // six characters.
        findViewById<LoadingButton>(ActivatorIds.newPinSaveBt).setState(2)
        findViewById<EditText>(ActivatorIds.newPinEnterEt1).transformationMethod = PasswordTransformationMethod.getInstance()
        findViewById<EditText>(ActivatorIds.newPinEnterEt2).transformationMethod = PasswordTransformationMethod.getInstance()

        findViewById<CheckBox>(ActivatorIds.newPinPwSecure1).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // A checked box masks the text and an unchecked box shows it. After the swap the
            // cursor is moved back to the end of the text.
            findViewById<EditText>(ActivatorIds.newPinEnterEt1).transformationMethod = if (findViewById<CheckBox>(ActivatorIds.newPinPwSecure1).isChecked) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            findViewById<EditText>(ActivatorIds.newPinEnterEt1).setSelection(findViewById<EditText>(ActivatorIds.newPinEnterEt1).text.length)
        }
        findViewById<CheckBox>(ActivatorIds.newPinPwSecure2).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            findViewById<EditText>(ActivatorIds.newPinEnterEt2).transformationMethod = if (findViewById<CheckBox>(ActivatorIds.newPinPwSecure2).isChecked) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            findViewById<EditText>(ActivatorIds.newPinEnterEt2).setSelection(findViewById<EditText>(ActivatorIds.newPinEnterEt2).text.length)
        }
        findViewById<EditText>(ActivatorIds.newPinEnterEt1).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Clearing the mismatch state on every edit means the red borders from a failed
                // save last only until the next keystroke. Because this also resets the first
                // field's border, afterTextChanged below runs after it and puts the format error
                // back if it still applies.
                updatePinErrorState(false)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Both fields need at least six characters. For example, "123456" here with
                    // "12345" in the second field gives state 2, and typing a sixth character in
                    // the second field makes its own watcher switch to state 0.
                    if (s.length >= 6 && findViewById<EditText>(ActivatorIds.newPinEnterEt2).text != null && findViewById<EditText>(ActivatorIds.newPinEnterEt2).text.length >= 6) {
                        findViewById<LoadingButton>(ActivatorIds.newPinSaveBt).setState(0)
                    } else {
                        findViewById<LoadingButton>(ActivatorIds.newPinSaveBt).setState(2)
                    }
                }else{
                    findViewById<LoadingButton>(ActivatorIds.newPinSaveBt).setState(2)
                }
                // Only the first field is checked for format. The save handler requires both
                // entries to be equal, so the second field is covered by that check. A null
                // Editable becomes the string "null" here.
                if(!PinFormatChecker.isValidPin(s.toString())){
                    findViewById<LinearLayout>(ActivatorIds.newPinEnterLl1).setBackgroundResource(
                        R.drawable.wiser_emo_new_pin_input_error_bg
                    )
                    findViewById<TextView>(ActivatorIds.tvNewPinErrorTip1).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(ActivatorIds.newPinEnterLl1).setBackgroundResource(
                        R.drawable.wiser_emo_new_pin_input_normal_bg
                    )
                    findViewById<TextView>(ActivatorIds.tvNewPinErrorTip1).visibility = View.INVISIBLE
                }
            }
        })

        findViewById<EditText>(ActivatorIds.newPinEnterEt2).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                updatePinErrorState(false)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Applies the same length rule as the first field's watcher, but from the second
                // field's side, with no format check.
                if (s != null
                    && s.length >= 6 && findViewById<EditText>(ActivatorIds.newPinEnterEt1).text != null && findViewById<EditText>(
                        ActivatorIds.newPinEnterEt1
                    ).text.length >= 6
                ) {
                    findViewById<LoadingButton>(ActivatorIds.newPinSaveBt).setState(0)
                } else {
                    findViewById<LoadingButton>(ActivatorIds.newPinSaveBt).setState(2)
                }
            }

        })
        findViewById<LoadingButton>(ActivatorIds.newPinSaveBt).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val pinString1 = findViewById<EditText>(ActivatorIds.newPinEnterEt1).text.toString()
            val pinString2 = findViewById<EditText>(ActivatorIds.newPinEnterEt2).text.toString()
            // Mismatched entries mark both fields and send nothing. Matching entries in a valid
            // format go on to getToken and then savePin.
            if(pinString1 == pinString2){
                // An invalid format sends nothing; the first field's format tip is already showing
                // in that case.
                if(PinFormatChecker.isValidPin(pinString1)){
                    getToken()
                }
            }else{
                updatePinErrorState(true)
            }
        }
    }
    override fun getLayoutId(): Int = LayoutRes11.activity_emo_new_pin

    override fun onDestroy() {
        super.onDestroy()
        pinPresenter.onDestroy()
    }

    /**
     * Passing true marks both fields and shows the mismatch tip. Passing false resets both fields'
     * borders and hides that tip, but leaves the first field's format tip as it is.
     */
    fun updatePinErrorState(isShowDifferentState: Boolean) {
        if(isShowDifferentState){
            findViewById<TextView>(ActivatorIds.tvNewPinErrorTip2).visibility = View.VISIBLE
            findViewById<LinearLayout>(ActivatorIds.newPinEnterLl1).setBackgroundResource(
                R.drawable.wiser_emo_new_pin_input_error_bg
            )
            findViewById<LinearLayout>(ActivatorIds.newPinEnterLl2).setBackgroundResource(
                R.drawable.wiser_emo_new_pin_input_error_bg
            )
        }else{
            findViewById<TextView>(ActivatorIds.tvNewPinErrorTip2).visibility = View.INVISIBLE
            findViewById<LinearLayout>(ActivatorIds.newPinEnterLl1).setBackgroundResource(
                R.drawable.wiser_emo_new_pin_input_normal_bg
            )
            findViewById<LinearLayout>(ActivatorIds.newPinEnterLl2).setBackgroundResource(
                R.drawable.wiser_emo_new_pin_input_normal_bg
            )
        }
    }

    /**
     * Shows the loading dialog and leaves it up when it calls savePin. The dialog is dismissed
     * here for a null response, an empty or missing "token", or a failed request.
     */
    fun getToken(){
        LoadingDialogUtils.showLoading(this)
        pinPresenter.loginWithPinCode("123456", object : ResultCallback {
            override fun onSuccess(response: String?) {
                if(response!=null){
                    val resultJO = JSON.parseObject(response)
                    // The token is stored before savePin runs, which keeps the order login, then
                    // update.
                    ThemeFreeHttpClient.accessToken = resultJO.getString("token")
                    if(!TextUtils.isEmpty(ThemeFreeHttpClient.accessToken)){
                        savePin()
                    }else{
                        LoadingDialogUtils.dismissLoading()
                    }
                }else{
                    LoadingDialogUtils.dismissLoading()
                }
            }
            override fun onFailure(e: Exception) {
                LoadingDialogUtils.dismissLoading()
            }
        })
    }
    /**
     * Sends the second field's text, which the save handler has already checked to be equal to the
     * first. On success the screen finishes without dismissing the loading dialog itself, and on
     * failure only the dialog is dismissed, so the entered PIN stays in place for a retry.
     */
    fun savePin(){
        pinPresenter.updatePassword("123456", findViewById<EditText>(ActivatorIds.newPinEnterEt2).text.toString(),object : ResultCallback{
            override fun onSuccess(response: String?) {
                this@WiserEmoNewPinActivity.finish()
            }
            override fun onFailure(e: Exception) {
                LoadingDialogUtils.dismissLoading()
            }
        })
    }

    companion object {
        /**
         * A null activity does nothing. The SSID travels as the "currentSsid" extra that initData
         * reads.
         */
        fun start(activity: Activity?,currentSsid: String?) {
            if (activity != null) {
                val intent = Intent(activity, WiserEmoNewPinActivity::class.java)
                intent.putExtra("currentSsid", currentSsid)
                ActivityNavigator2.startActivity(
                    activity,
                    intent, 0, false
                )
            }
        }
    }
}
