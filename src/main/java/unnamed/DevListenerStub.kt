/*
 * Gives empty bodies to the IDevListener callbacks it overrides, so an open subclass can override
 * only the device events it needs.
 */
package unnamed

import com.tuya.smart.sdk.api.IDevListener

internal open class DevListenerStub : IDevListener {
    override fun onDevInfoUpdate(devId: String) {}

    override fun onRemoved(devId: String) {}

    override fun onStatusChanged(devId: String, online: Boolean) {}

    override fun onNetworkStatusChanged(devId: String, status: Boolean) {}
}
