// Stand-in for the BLE-scan pairing module's service API: opens that module's scan page (with the
// caller's extras and screen orientation). The module is not in the tree and no implementation is
// registered.
package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.service.MallServiceApi

abstract class TuyaBlueScanService : MallServiceApi() {
    abstract fun s1(context: Context, bundle: Bundle?, orientation: Int?)
}
