/*
 * Shows the AP-mode Wi-Fi instruction screen, where the whole third description line is a blue
 * link that opens the system Wi-Fi settings. The confirm button moves on to DeviceResetActivity
 * and closes this screen, and cancel goes back. The companion's start builds the intent through
 * createIntent and adds the linkMode extra.
 */
package com.tuya.smart

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import unnamed.ActivityLauncher
import unnamed.BaseFragment2

class ApModeWifiShowActivity : BaseFragment2() {
    companion object : ActivityLauncher() {
        /**
         * A null context makes this a no-op because of the safe call, so nothing is started.
         */
        fun start(context: Context?, linkMode: Int) {
            context?.startActivity(
                createIntent(
                    context
                ).putExtra("linkMode", linkMode)
            )
        }

        override fun createIntent(context: Context): Intent {
            return Intent(context, ApModeWifiShowActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ap_mode_wifi_show
    }

    override fun initView() {
        super.initView()
        title = getString(R.string.sewiser_ap_mode_title)
        val desc3 = SpannableStringBuilder(getString(R.string.sewiser_ap_mode_wifi_desc_3))
        // The span runs from 0 to the full length, so a tap anywhere on the line opens the Wi-Fi
        // settings.
        desc3.setSpan(WifiSettingsSpan(), 0, desc3.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val underlineSpan = object : UnderlineSpan() {
            // This sets only the text color to the fixed blue and does not call super.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#3399FF")
            }
        }
        desc3.setSpan(underlineSpan, 0, desc3.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_desc_3).text = desc3
        // ClickableSpan taps are only delivered when the TextView uses LinkMovementMethod; without
        // it WifiSettingsSpan.onClick never runs.
        findViewById<TextView>(R.id.tv_desc_3).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the selection background that LinkMovementMethod would
        // paint while the link is pressed.
        findViewById<TextView>(R.id.tv_desc_3).highlightColor =
            resources.getColor(R.color.transparent)
    }

    override fun initListener() {
        super.initListener()
        findViewById<LoadingButton>(R.id.tvConfirm).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            DeviceResetActivity.start(this, 2, false)
            // Finishing here drops this screen from the back stack, so going back from the reset
            // screen does not return to it.
            finish()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
    }

    class WifiSettingsSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            Wifi.openWifiSettings()
        }
    }
}
