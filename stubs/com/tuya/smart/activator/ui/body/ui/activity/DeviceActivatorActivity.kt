// Stand-in for the pairing kit's activation page (the page that runs a pairing in the chosen way and
// shows its progress). It keeps the callers' extras, runs the pairing through the app's own
// presenter (unnamed.DeviceActivatorPresenter) with them and shows, in one line of text, which way it
// was opened for and how far the pairing got; the page itself is not in the tree.
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.sdk.bean.DeviceBean
import unnamed.ActivatorErrorCode
import unnamed.ConnectType
import unnamed.DeviceActivatorPresenter

class DeviceActivatorActivity : FragmentActivity(), IActivatorView {
    private lateinit var status: TextView
    private var presenter: DeviceActivatorPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        status = TextView(this)
        setContentView(status)
        show("")
        val mode = intent.getStringExtra("connectType")?.let { name -> ConnectType.values().firstOrNull { it.name == name } }
        presenter = DeviceActivatorPresenter(this, this).apply {
            ssid = intent.getStringExtra("ssid")
            password = intent.getStringExtra("password")
            token = intent.getStringExtra("token")
            gwId = intent.getStringExtra("devId")
            installCodeEnabled = intent.getBooleanExtra("isInstallCode", false)
            macAddress = intent.getStringExtra("macAddress")
            installCode = intent.getStringExtra("installCode")
            this.mode = mode
            refreshView()
        }
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun show(step: String) {
        status.text = "Pairing (${intent.getStringExtra("connectType")})$step"
    }

    override fun updatePercent(percent: Long) {}
    override fun showStepTwo() = show(": device found")
    override fun showStepThree() = show(": device bound")
    override fun onDeviceActivated(deviceBean: DeviceBean) {}
    override fun onActivatingDone() = show(": device added")
    override fun showAndroidFailure() = show(": failed")
    override fun onBluetoothError(errorCode: String?) = show(": failed ($errorCode)")
    override fun onQrCodeSelected() {}
    override fun onConfigFailed(type: Int) = show(": failed")
    override fun openHubConfigFailurePage() = show(": failed")
    override fun onBleError(errorCode: ActivatorErrorCode) = show(": failed (${errorCode.errorCode})")
    override fun showErrorDialog(errorMsg: String) = show(": $errorMsg")

    companion object {
        @JvmStatic
        fun start(activity: Activity, ssid: String? = null, password: String? = null, token: String? = null,
                  activatorParam: Any? = null, devId: Any? = null, uuid: String? = null, productId: String? = null,
                  timeout: Int = 0, retry: Int = 0, connectType: ConnectType, isInstallCode: Boolean? = null,
                  macAddress: String? = null, installCode: String? = null) {
            activity.startActivity(Intent(activity, DeviceActivatorActivity::class.java)
                .putExtra("ssid", ssid).putExtra("password", password).putExtra("token", token)
                .putExtra("devId", devId?.toString()).putExtra("connectType", connectType.name)
                .putExtra("isInstallCode", isInstallCode == true).putExtra("macAddress", macAddress)
                .putExtra("installCode", installCode))
        }

        @JvmStatic
        fun startActivator(activity: Activity, ssid: String? = null, password: String? = null, token: String? = null,
                           activatorParam: Any? = null, connectType: ConnectType) =
            start(activity, ssid, password, token, activatorParam, connectType = connectType)
    }
}
