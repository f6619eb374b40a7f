// Stand-in for the pairing kit's Wi-Fi choice page (where the user picks the router and types its
// password before pairing). It shows the scan scene it was opened for and keeps the callers' extras;
// the pairing pages that follow it are not in the tree.
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import unnamed.ActivationPrefs
import unnamed.ActivatorState
import unnamed.ConnectType
import unnamed.RetryType
import unnamed.ScanScene

class WifiChooseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Choose the Wi-Fi (${intent.getStringExtra("scanScene")})" })
    }

    companion object {
        /** Opens the page for the product being paired, as a fresh start. */
        fun start(context: Context) =
            start(context, ScanScene.LIST_DEV, ActivationPrefs.categoryBean?.pid, false, ActivatorState.getMode(), 3, ActivationPrefs.devId, false)

        fun start(context: Context, scene: ScanScene, pid: String?, fromBleWifiScanPop: Boolean, linkMode: Int,
                  retryType: Int, devId: Any?, isGateway: Boolean) {
            context.startActivity(Intent(context, WifiChooseActivity::class.java).putExtra("scanScene", scene.name)
                .putExtra("pid", pid).putExtra("fromBleWifiScanPop", fromBleWifiScanPop).putExtra("linkMode", linkMode)
                .putExtra("retryType", retryType).putExtra("isGateway", isGateway))
        }

        /** Opens the page again after a failed pairing, for the pairing mode to retry (or switch to). */
        fun relaunch(context: Context, retryType: RetryType, connectType: ConnectType) =
            start(context, ScanScene.FAILURE_FEEDBACK_NEW, ActivationPrefs.categoryBean?.pid, false, connectType.type,
                retryType.value, ActivationPrefs.devId, false)
    }
}
