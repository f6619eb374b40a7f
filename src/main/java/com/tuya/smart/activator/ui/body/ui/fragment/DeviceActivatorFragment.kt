package com.tuya.smart.activator.ui.body.ui.fragment

import com.tuyasmart.stencil.base.fragment.BaseFragment

/**
 * A pairing page that runs the device's configuration itself; the page hosting it stops that
 * configuration when the user gives up.
 */
abstract class DeviceActivatorFragment : BaseFragment() {
    abstract fun stopConfig()
}
