/*
 * Gives each of the five device callbacks shown an empty body; the class is open, so a subclass
 * can override only the callbacks it needs.
 */
package unnamed

import com.tuya.smart.sdk.api.IDevListener

internal open class EmptyDevListener : IDevListener {
    override fun onDpUpdate(devId: String?, dpStr: String?) {

    }

    override fun onRemoved(devId: String?) {

    }

    override fun onStatusChanged(devId: String?, online: Boolean) {

    }

    override fun onNetworkStatusChanged(devId: String?, status: Boolean) {

    }

    override fun onDevInfoUpdate(devId: String?) {

    }

}
