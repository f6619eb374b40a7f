/*
 * Shows a door sensor guide whose next button opens InstallCodeAddDeviceActivity with the incoming
 * device id and the ZIGSUB config type. onCreate sets the layout and the pad dialog layout, then
 * builds the toolbar, views and listeners in that order, and registers on the SDK event bus.
 * onDestroy unregisters, and any close event finishes the screen.
 */
package com.tuya.smart.activator.device.list

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.sdk.TuyaSdk
import unnamed.BaseActivity
import unnamed.ConnectType as DeviceConfigType
import unnamed.PadLayoutUtils
import unnamed.StatusBarHelper
import unnamed.StringPayload

class DoorSensorGuideActivity : BaseActivity(), ActivityCloseEvent {

    private var nextButton: TextView? = null
    private var toolbarLayout: FrameLayout? = null

    override fun getPageName(): String {
        return "DoorSensorGuideActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, because findViewById finds nothing
        // earlier.
        setContentView(R.layout.activity_door_sensor_guide)
        PadLayoutUtils.applyPadDialogLayout(this)

        initToolbar()
        // initView must run before initData: the listener is attached through nextButton?. and
        // would be skipped without error if the button were still null.
        initView()
        initData()

        TuyaSdk.getEventBus().register(this)
    }

    fun initView() {
        nextButton = findViewById(R.id.btn_next)
        toolbarLayout = findViewById(R.id.toolbar)
        toolbarLayout?.background = ColorDrawable(Color.WHITE)
    }

    fun initData() {
        nextButton?.setOnClickListener {
            navigateToInstallCode()
        }
    }

    fun navigateToInstallCode() {
        // devid comes from the intent that started this screen and is passed on as is, even when
        // it is null.
        val devId = intent.getStringExtra("devid")
        val intent = Intent(this, InstallCodeAddDeviceActivity::class.java).apply {
            putExtra("devid", devId)
            putExtra("extra_device_config_type", DeviceConfigType.ZIGSUB.type)
        }
        startActivity(intent)
    }

    override fun initToolbar() {
        super.initToolbar()
        // The toolbar's cancel action behaves like back.
        setDisplayHomeAsCancel(View.OnClickListener {
            onBackPressed()
        })
    }

    /**
     * The custom theme is used only when the pad dialog applies, which keeps it in step with the
     * applyPadDialogLayout call in onCreate.
     */
    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setSystemBarColor(this, Color.WHITE, true, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Any close event finishes this guide, whatever its payload.
     */
    override fun onEvent(event: StringPayload?) {
        finish()
    }
}
