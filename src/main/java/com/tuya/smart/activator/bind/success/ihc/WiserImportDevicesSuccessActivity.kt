/*
 * Shows the success screen for a device import. It mirrors the failure page: a status count from
 * the "size" extra, a subtitle chosen by "type", and an Elko or Wiser image chosen by the app
 * sign. Its close button also posts a RefreshEvent2 before removing the device from
 * DeviceActivatorHolder, unless the page was opened from a panel.
 * WiserImportDevicesProgressActivity opens it when the import request succeeds.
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
import unnamed.RefreshEvent2
import unnamed.ResId
import unnamed.ResLayout
import unnamed.ResString
import unnamed.StringPayload
import unnamed.TrackerLog

class WiserImportDevicesSuccessActivity : BaseActivity() {
    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun getPageName(): String {
        return "WiserImportDevicesSuccessActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayout.activity_import_device_success)
        // Pairs with isUseCustomTheme; both depend on PadLayoutUtils and run once the layout is
        // inflated.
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
            // The same StringPayload is posted as on the failure page, so subscribers handle both
            // outcomes alike.
            TuyaSdk.getEventBus().post(StringPayload(""))
            // Only the success path posts this extra event, telling listeners to refresh.
            TuyaSdk.getEventBus().post(RefreshEvent2())

            // A missing extra means false, so by default the device leaves DeviceActivatorHolder.
            if (!intent.getBooleanExtra("fromPanel", false)) {
                DeviceActivatorHolder.getInstance().removeDevice(intent.getStringExtra("devId"))
            }
            ActivityTransition2.finishWithDefaultTransition(this)
        }
        findViewById<TextView>(ResId.tv_status).let {
            var string = getString(ResString.wiser_ihc_import_success_status)
            // "size" defaults to 0, and the progress page does not pass it.
            string = String.format(string, intent.getIntExtra("size", 0))
            it.text = string
        }
        // The test is inverted compared with the failure page: any type other than "ihc" gets the
        // replacement text. A null type counts too, which happens when the page is launched from
        // the progress page because no "type" extra is passed.
        if ("ihc" != intent.getStringExtra("type")) {
            findViewById<TextView>(ResId.tv_tip_2).text =
                getString(ResString.wiser_philips_import_success_subtitle)
        }

        findViewById<ImageView>(ResId.iv_success).let {
            // Branding is chosen from the custom_app_sign string resource.
            if ("Elko" == getString(ResString.custom_app_sign)) {
                it.setImageResource(R.drawable.config_elko_ihc_import_success)
            } else {
                it.setImageResource(R.drawable.config_wiser_ihc_import_success)
            }
        }
    }
}
