/*
 * Shows the Wi-Fi step of AP mode setup. A text link opens the system Wi-Fi settings, confirm
 * moves on to DeviceResetActivity and closes this screen, and cancel acts as back. From onCreate
 * to onDestroy it is registered on the SDK event bus, and any close event finishes it. Callers
 * launch it through start, which adds the linkMode extra.
 */
package com.tuya.smart.activator.device.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.sdk.TuyaSdk
import unnamed.ActivityLauncher
import unnamed.ActivatorState
import unnamed.AppContextHolder
import unnamed.BaseFragment2
import unnamed.StringPayload

class ApModeWifiShowActivity : BaseFragment2(), ActivityCloseEvent {

    override fun initView() {
        super.initView()
        // Only mode 2 gets an empty title; every other value from getMode shows the AP mode title.
        if (ActivatorState.getMode() == 2) {
            title = ""
        } else {
            title = getString(R.string.sewiser_ap_mode_title)
        }
        findViewById<TextView>(R.id.tv_desc_3).setOnClickListener {
            // Wifi is initialised with the application context on each tap, right before the
            // settings screen is opened.
            Wifi.init(AppContextHolder.getApplication())
            Wifi.openWifiSettings()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ap_mode_wifi_show
    }



    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // finish runs after the next screen starts, so back from the reset page does not
            // return here.
            DeviceResetActivity.start(this, 2, false)
            finish()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with unregister in onDestroy; without that pairing, the bus
        // would keep a reference to a destroyed screen.
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * The payload is ignored: every close event finishes the screen.
     */
    override fun onEvent(event: StringPayload?) {
        finish()
    }

    companion object : ActivityLauncher() {
        override fun createIntent(context: Context): Intent {
            return Intent(context, ApModeWifiShowActivity::class.java)
        }

        /**
         * A null context is ignored; createIntent alone adds no linkMode extra, so only this path
         * sets it.
         */
        fun start(context: Context?, linkMode: Int) {
            context?.let {
                context.startActivity(createIntent(context).putExtra("linkMode", linkMode))
            }

        }
    }

}
