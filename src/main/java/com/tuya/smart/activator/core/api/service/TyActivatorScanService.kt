/*
 * Combines the MallServiceApi base with the scan contract and adds no members.
 */
package com.tuya.smart.activator.core.api.service

import com.tuya.smart.activator.core.api.inter.IActivatorScan
import com.tuya.smart.api.service.MallServiceApi

abstract class TyActivatorScanService : MallServiceApi(), IActivatorScan {
}
