/*
 * Shows the failure screen for a device import. A status line is filled from the "size" extra, the
 * subtitle changes for the "philips hue" type, and the image is an Elko or Wiser one depending on
 * the app sign. The only way out is the tv_import_device button. It logs tracker events, posts an
 * event-bus payload, drops the device from DeviceActivatorHolder unless the page was opened from a
 * panel, and then finishes. WiserImportDevicesProgressActivity opens this page when its import
 * request fails.
 */
package com.tuya.smart.activator.bind.success.ihc

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.reslut.R
import com.tuya.smart.sdk.TuyaSdk
import unnamed.ActivityTransition2
import unnamed.BaseActivity
import unnamed.DeviceActivatorHolder
import unnamed.PadLayoutUtils
import unnamed.ResId
import unnamed.ResLayout
import unnamed.ResString
import unnamed.StringPayload
import unnamed.TrackerLog

class WiserImportDevicesFailedActivity : BaseActivity() {
    override fun isUseCustomTheme(): Boolean {
        // The dialog-style theme is used only when PadLayoutUtils asks for it.
        // applyPadDialogLayout in onCreate consults the same utility.
        return PadLayoutUtils.shouldApplyPadDialog()
    }
    override fun getPageName(): String {
        return "WiserImportDevicesFailedActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayout.activity_import_device_failed)
        // Runs after setContentView so the pad layout adjustment applies to the inflated page.
        PadLayoutUtils.applyPadDialogLayout(this)
        initToolbar()
        initView()
    }

    // Back navigation is disabled on this page.
    override fun onBackPressed() {

    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(ResString.wiser_ihc_import_devices))
    }

    fun initView() {
        findViewById<TextView>(ResId.tv_import_device).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            TrackerLog.send("close_all")
            TrackerLog.send("config_close")
            // Posts a StringPayload on the Tuya event bus so that subscribers elsewhere are told
            // the flow is closing.
            TuyaSdk.getEventBus().post(StringPayload(""))
            // A missing "fromPanel" extra counts as false, so the device is removed by default.
            if (!intent.getBooleanExtra("fromPanel", false)) {
                DeviceActivatorHolder.getInstance().removeDevice(intent.getStringExtra("devId"))
            }
            ActivityTransition2.finishWithDefaultTransition(this)
        }
        findViewById<TextView>(ResId.tv_status).let {
            var string = getString(ResString.wiser_ihc_import_error_status)
            // The format string receives the "size" extra, which defaults to 0 when absent. For
            // example, the progress page never sets it, so the line shows a count of 0.
            string = String.format(string, intent.getIntExtra("size", 0))
            it.text = string
        }

        // This is an exact, case-sensitive match. Any other type, or no type, keeps the subtitle
        // from the layout.
        if (intent.getStringExtra("type") == "philips hue") {
            findViewById<TextView>(ResId.tv_tip_2).text =
                getString(ResString.wiser_philips_import_error_subtitle)
        }

        findViewById<ImageView>(ResId.iv_success).let {
            // The brand is chosen by comparing the custom_app_sign resource string, not by a build
            // flag.
            if ("Elko" == getString(ResString.custom_app_sign)) {
                it.setImageResource(R.drawable.config_elko_ihc_import_failed)
            } else {
                it.setImageResource(R.drawable.config_wiser_ihc_import_failed)
            }
        }
    }

}
