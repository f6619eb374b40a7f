// Stand-in for the pairing kit's device-reset page (the page that asks the user to reset the
// device before pairing). It shows which pairing mode was asked for and keeps the callers' extras;
// the pairing pages that follow it are not in the tree.
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class DeviceResetActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "Reset the device (pairing mode ${intent.getIntExtra(EXTRA_LINK_MODE, -1)})"
        })
    }

    companion object {
        const val EXTRA_LINK_MODE = "linkMode"

        fun start(context: Context, linkMode: Int) = start(context, linkMode, false)

        fun start(context: Context, linkMode: Int, isOriginalBlue: Boolean) {
            context.startActivity(Intent(context, DeviceResetActivity::class.java)
                .putExtra(EXTRA_LINK_MODE, linkMode).putExtra("isOriginalBlue", isOriginalBlue))
        }

        /** Opens the page with the caller's flag (kept as the "flag" extra). */
        fun startWithFlag(context: Context, linkMode: Int, flag: Boolean) {
            context.startActivity(Intent(context, DeviceResetActivity::class.java)
                .putExtra(EXTRA_LINK_MODE, linkMode).putExtra("flag", flag))
        }

        fun startWithInstallCode(context: Context, linkMode: Int, isInstallCode: Boolean, macAddress: String?, installCode: String?) {
            context.startActivity(Intent(context, DeviceResetActivity::class.java).putExtra(EXTRA_LINK_MODE, linkMode)
                .putExtra("isInstallCode", isInstallCode).putExtra("macAddress", macAddress).putExtra("installCode", installCode))
        }
    }
}
