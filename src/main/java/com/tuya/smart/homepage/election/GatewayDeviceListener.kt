/*
 * Watches device status once its lifecycle owner starts, registering itself with the device
 * service obtained from ServiceLocator. Online and offline changes are coalesced into a single
 * delayed Runnable on a main-looper Handler, while device-info and data-point updates are ignored.
 */
package com.tuya.smart.homepage.election

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import unnamed.ServiceLocator

class GatewayDeviceListener : SimpleLifecycleWrapper(), OnDeviceStatusListener {

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val refreshTask: Runnable by lazy {
        Runnable { }
    }

    override fun onStart(owner: LifecycleOwner) {
        val deviceService =
            ServiceLocator.getService<AbsDeviceService>(AbsDeviceService::class.java.name)
        // A null service lookup means nothing is registered and no callbacks arrive.
        deviceService?.registerDeviceStatusListener(this, null)
    }

    override fun onDevInfoUpdate(devId: String) {
    }

    override fun onDpUpdate(devId: String, dps: String?) {
    }

    // Status changes are debounced: only the last one within a second triggers the task
    override fun onStatusChanged(devId: String, online: Boolean) {
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, 1000)
    }
}
