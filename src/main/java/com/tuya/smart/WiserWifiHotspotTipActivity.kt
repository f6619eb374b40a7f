/*
 * Transition screen that guides the user onto the device's Wi-Fi hotspot before AP-mode
 * configuration. It takes token, ssid and password from its intent and hands them, with
 * ConnectType.AP, to DeviceActivatorActivity through launchConfigResult. Three paths reach that
 * launch: the Wi-Fi callback when the device AP is connected, the check in onRestart after the
 * user returns from the system Wi-Fi page, and a manual tap on tvConfirm. launchConfigResult
 * removes the callback and finishes, and onDestroy removes the callback again.
 */
package com.tuya.smart

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.deviceconfig.utils.wifiutil.Wifi
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuyasmart.stencil.adapter.TextAdapter
import unnamed.ActivityFinisher
import unnamed.ConnectType
import unnamed.LineItemDecoration
import unnamed.PresenterFragment
import unnamed.WifiConnectHelper
import unnamed.WifiScanResult
import unnamed.WifiUtils

/**
 * @Description 引导连接设备热点后进入 AP 配网的过渡页面
 */
class WiserWifiHotspotTipActivity : PresenterFragment<BasePresenter>() {

    /**
     * These stay empty strings when the matching intent extras are missing, and they are passed on
     * as they are.
     */
    private var token = ""
    private var ssid = ""
    private var password = ""
    private var pendingConnect = false
    override fun getLayoutId(): Int {
        // The layout depends on the custom_app_sign string resource: one exact value picks the
        // alternative layout, and anything else gets the default one.
        return if ("Elko" == getString(R.string.custom_app_sign)) {
            R.layout.elko_config_wifi_activity_wifi_hotspot_tip
        } else {
            R.layout.wiser_config_wifi_activity_wifi_hotspot_tip
        }
    }

    override fun initData() {
        // The safe call and the ?: "" mean a missing intent or extra gives an empty string, never
        // null.
        token = intent?.getStringExtra("token") ?: ""
        ssid = intent?.getStringExtra("ssid") ?: ""
        password = intent?.getStringExtra("password") ?: ""
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.sewiser_ap_mode_title))
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvSSID).layoutManager = LinearLayoutManager(this)
        val textAdapter = TextAdapter(this)
        textAdapter.setLayoutId(R.layout.config_item_wifi_list_layout2)
        // The list is set once here; the scan callback below does not refresh it.
        textAdapter.setData(ActivityFinisher.getWifiList(this))
        findViewById<RecyclerView>(R.id.rvSSID).adapter = textAdapter
        findViewById<RecyclerView>(R.id.rvSSID).addItemDecoration(
            LineItemDecoration(
                this,
                1, R.drawable.config_item_recycle_line
            )
        )
        // 拉起手机系统wifi设置界面
        findViewById<LoadingButton>(R.id.mBtNext).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // This only opens the system page; the result is checked in onRestart once the user
            // comes back.
            Wifi.gotoWifiPage()
            pendingConnect = true
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // A manual tap starts configuration without checking which network the phone is on.
            launchConfigResult()
        }
    }

    override fun onRestart() {
        // onRestart runs when the activity comes back from being stopped, e.g. after the system
        // Wi-Fi page opened by mBtNext.
        super.onRestart()
        checkWifiState()
    }

    override fun initWifi() {
        Wifi.initWifiScan(application)
        Wifi.addWifiCallback(wifiCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once removed, the callback no longer gets Wi-Fi events after the screen is destroyed.
        Wifi.removeWifiCallback(wifiCallback)
    }

    // WiFi状况回调
    private val wifiCallback: Wifi.WifiCallback = object : Wifi.WifiCallback {
        override fun onScanResults(list: Collection<WifiScanResult>) {
            super.onScanResults(list)
        }

        override fun onSsidChanged(ssid: String) {
            super.onSsidChanged(ssid)
        }

        override fun onConnected(ssid: String) {
            // The config step starts only when the phone is connected to the device hotspot.
            WifiConnectHelper.onConnected()
            if (WifiUtils.isDeviceApConnected(this@WiserWifiHotspotTipActivity)) {
                launchConfigResult()
            }
        }
    }

    private fun checkWifiState() {
        // An empty SSID is treated as no current network. Both branches that do not launch show
        // the manual confirm button and relabel mBtNext as reconnect.
        if (TextUtils.isEmpty(Wifi.getCurrentWifiSSID())) {
            findViewById<TextView>(R.id.tvConfirm).visibility = View.VISIBLE
            findViewById<LoadingButton>(R.id.mBtNext).setText(getString(R.string.config_reconnect))
            // Posting waits for the next layout pass, so the scroll range includes the confirm
            // button that was just made visible.
            findViewById<TextView>(R.id.tvConfirm).post {
                findViewById<ScrollView>(R.id.scrollView).fullScroll(View.FOCUS_DOWN)
            }
        } else {
            if (WifiUtils.isDeviceApConnected(this)) {
                launchConfigResult()
            } else {
                findViewById<TextView>(R.id.tvConfirm).visibility = View.VISIBLE
                findViewById<LoadingButton>(R.id.mBtNext).setText(getString(R.string.config_reconnect))
                findViewById<TextView>(R.id.tvConfirm).post {
                    findViewById<ScrollView>(R.id.scrollView).fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }

    companion object {
        fun start(activity: Activity?, token: String, ssid: String, password: String) {
            // A null activity does nothing; otherwise the launch goes through
            // ActivityFinisher.launch rather than startActivity.
            activity?.run {
                val intent = Intent(this, WiserWifiHotspotTipActivity::class.java)
                intent.putExtra("token", token)
                intent.putExtra("ssid", ssid)
                intent.putExtra("password", password)
                ActivityFinisher.launch(this, intent)
            }
        }

        @JvmStatic
        private fun WiserWifiHotspotTipActivity.launchConfigResult() {
            DeviceActivatorActivity.startActivator(
                activity = this,
                ssid = ssid,
                password = password,
                token = token,
                connectType = ConnectType.AP
            )
            // Removing the callback before finishing stops a later onConnected from starting the
            // activator a second time.
            Wifi.removeWifiCallback(wifiCallback)
            finish()

        }
    }
}
