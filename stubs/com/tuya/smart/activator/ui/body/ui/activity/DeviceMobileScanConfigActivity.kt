// Stand-in for the pairing kit's page that pairs a device by scanning its QR code with the phone
// (NB-IoT and Bluetooth QR pairing). It shows the pairing mode it was opened for; the scan and the
// pages after it are not in the tree.
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class DeviceMobileScanConfigActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Scan the device's QR code (pairing mode ${intent.getIntExtra("linkMode", -1)})" })
    }

    companion object {
        fun start(activity: Activity, linkMode: Int) {
            activity.startActivity(Intent(activity, DeviceMobileScanConfigActivity::class.java).putExtra("linkMode", linkMode))
        }
    }
}
