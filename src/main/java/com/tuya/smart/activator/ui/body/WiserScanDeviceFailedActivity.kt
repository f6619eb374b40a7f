/*
 * Shown when the bridge scan finds nothing. The toolbar's cancel control has its label replaced
 * with the close string and acts as back. Retry reopens the device reset screen in ZIGSUB mode and
 * closes this screen, so the user can run the pairing flow again.
 */
package com.tuya.smart.activator.ui.body

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import unnamed.ActivatorIds
import unnamed.ActivatorLayouts
import unnamed.ActivatorStrings
import unnamed.ActivityLauncher
import unnamed.BaseActivity
import unnamed.ConnectType
import unnamed.PadLayoutUtils

class WiserScanDeviceFailedActivity: BaseActivity() {
    companion object: ActivityLauncher() {
        override fun createIntent(context: Context): Intent {
            return Intent(context, WiserScanDeviceFailedActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    override fun getPageName(): String {
        return "WiserScanDeviceFailedActivity"
    }

    override fun initToolbar() {
        super.initToolbar()
        title = getString(ActivatorStrings.wiser_philips_scan_faild_title)
        // `setDisplayHomeAsCancel` returns the toolbar's text view, and its label is set to the
        // close string right after.
        var normalTitleBar = setDisplayHomeAsCancel(View.OnClickListener {
           ViewTrackerAgent.onClick(it)
           onBackPressed()
        })
        normalTitleBar.text = getString(ActivatorStrings.wiser_philips_scan_close)
    }

    fun initView() {
        var tvRetry = findViewById<TextView>(ActivatorIds.tv_retry)
        tvRetry.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Always restarts in ZIGSUB mode, the same mode the scan screen uses to activate a
            // found bridge.
            DeviceResetActivity.start(this, ConnectType.ZIGSUB.type)
            finishActivity()
        }
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(ActivatorLayouts.activity_scan_device_failed)
        PadLayoutUtils.applyPadDialogLayout(this)
        initToolbar()
        initView()
    }
}
