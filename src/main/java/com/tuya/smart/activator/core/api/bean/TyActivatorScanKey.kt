package com.tuya.smart.activator.core.api.bean

import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback
import unnamed.ActivatorScanBuilder

/** Names one running pairing scan: what it scans for, and who hears the results. */
class TyActivatorScanKey(val scanBuilder: ActivatorScanBuilder, val scanCallback: TyActivatorScanCallback)
