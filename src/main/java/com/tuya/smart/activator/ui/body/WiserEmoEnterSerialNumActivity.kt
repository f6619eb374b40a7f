/*
 * Lets the user type a device serial number and passes it, with the pid from the launching intent,
 * to WiserEmoIdentifyProgressActivity. onCreate sets the layout before initToolbar and initView,
 * because initView looks up views from that layout. A text watcher caps the input at 20 characters
 * and enables the next button only for non-empty text. An input filter drops a single typed space.
 * Touching the field schedules a delayed scroll on a SafeHandler that onDestroy clears, and any
 * StringPayload from the SDK event bus finishes the screen.
 */
package com.tuya.smart.activator.ui.body

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.sdk.TuyaSdk
import unnamed.ActivatorIds
import unnamed.BaseActivity
import unnamed.LayoutRes11
import unnamed.PadLayoutUtils
import unnamed.StatusBarHelper
import unnamed.StringPayload
import unnamed.StringRes5
import unnamed.ToastUtil2

class WiserEmoEnterSerialNumActivity : BaseActivity(), ActivityCloseEvent {
    private var rootLayout: RelativeLayout? = null

    private var serialInput: EditText? = null
    private var nextButton: TextView? = null
    private var scrollView: ScrollView? = null
    /**
     * Created in initView, then cleared and set to null in onDestroy, so any scroll requested
     * after that is skipped by the safe call.
     */
    private var handler: SafeHandler? = null
    private val pageName: String = WiserEmoEnterSerialNumActivity::class.java.simpleName
    override fun getPageName(): String = pageName

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#FFE5E5E5"))
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.activator_wiser_emo_back, object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                onBackPressed()
            }
        })
        setTitle(getString(StringRes5.wiser_emo_mode_enter_title))
        setToolBarColor(Color.parseColor("#FF333333"))
    }

    fun initView() {
        handler = SafeHandler()
        serialInput = findViewById(ActivatorIds.edit_num)
        nextButton = findViewById(ActivatorIds.tv_next)
        scrollView = findViewById(ActivatorIds.scroll_view)
        rootLayout = findViewById(ActivatorIds.rl_inner)

        serialInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
                val serialStr = s.toString()
                // For example, pasting 25 characters shows the toast and keeps the first 20.
                // setText runs this watcher again with 20 characters, which passes the check, so
                // it does not loop.
                if (serialStr.length > 20) {
                    ToastUtil2.showToast(this@WiserEmoEnterSerialNumActivity,
                        getString(StringRes5.wiser_emo_input_serial_number_too_long)
                    )
                    val input = serialInput!!
                    input.setText(serialStr.substring(0, 20))
                    // Puts the cursor at the end of the truncated text.
                    input.setSelection(input.length())
                }
            }
        })

        // Apply the custom InputFilter
        val filter = object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Compares the whole inserted text, so a single typed space is dropped, while
                // pasted text such as "a b" keeps its space.
                return if (source != null && source.toString() == " ") {
                    ""
                } else {
                    source!!
                }
            }
        }
        // Assigning the array replaces any filters set before, including ones from the layout.
        serialInput?.filters = arrayOf(filter)
        nextButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                val serialNum = serialInput?.text.toString()
                val intent = Intent(this@WiserEmoEnterSerialNumActivity, WiserEmoIdentifyProgressActivity::class.java)
                intent.putExtra("serialNum", serialNum)
                // Forwards pid unchanged; it is null if this screen was started without it.
                intent.putExtra("pid", getIntent().getStringExtra("pid"))
                startActivity(intent)
            }
        })

        serialInput?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                scrollDownToInput()
                // Returning false leaves the touch to the EditText, so it still handles focus and
                // input normally.
                return false
            }
        })
    }

    override fun isUseCustomTheme(): Boolean = PadLayoutUtils.shouldApplyPadDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes11.activity_emo_enter_serial_num)
        PadLayoutUtils.applyPadDialogLayout(this)
        initToolbar()
        initView()
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending scroll runnables so none run after the screen is destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        TuyaSdk.getEventBus().unregister(this)
    }

    override fun onEvent(eventModel: StringPayload?) {
        finish()
    }

    fun updateNextButtonState() {
        // Empty text disables the button; one or more characters enable it.
        nextButton?.isEnabled = serialInput?.text?.length!! > 0
    }

    private fun scrollDownToInput(){
        handler?.postDelayed(object: Runnable{
            override fun run() {
                // Scrolls to a fixed y of 800 pixels 100 ms after the touch; ScrollView clamps the
                // offset to its content.
                scrollView?.smoothScrollTo(0, 800)
            }

        }, 100)

    }
}
