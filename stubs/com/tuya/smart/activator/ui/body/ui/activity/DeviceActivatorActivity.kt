// Stand-in for the pairing kit's activation page (the page that runs a pairing in the chosen way and
// shows its progress). It shows which way it was opened for and keeps the callers' extras; the page
// itself is not in the tree.
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import unnamed.ConnectType

class DeviceActivatorActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Pairing (${intent.getStringExtra("connectType")})" })
    }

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
