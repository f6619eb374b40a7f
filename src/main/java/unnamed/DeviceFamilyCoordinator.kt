/*
 * Turns device and family service callbacks into events on two coroutine channels.
 * getPrimaryChannel creates the family channel and registers this observer with the family
 * service, and getSecondaryChannel does the same for the device channel and device service. Each
 * callback wraps its arguments in an event and sends it inside CoroutineUtils.d with this instance
 * as scope. onDestroy hands this back to both services, closes both channels and cancels the
 * scope, so it belongs at the end of the lifecycle.
 */
package unnamed

import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homearmed.base.service.IMqttService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Device and family callbacks reach consumers only through these channels. Events arriving before
 * getPrimaryChannel() or getSecondaryChannel() creates a channel are dropped.
 */
class DeviceFamilyCoordinator : BaseMqttService(), IMqttService, OnDeviceStatusListener, CoroutineScope by CoroutineScopeUtils.createScope(),
    OnFamilyChangeExObserver2 {
    var deviceChannel: Channel<DeviceEvent>? = null
        private set
    var statusChannel: Channel<FamilyEvent>? = null
        private set
    /**
     * lazy calls the factory once, on first access, which is getSecondaryChannel or, if that never
     * ran, onDestroy.
     */
    val mDeviceService by lazy(DeviceServiceFactory)
    val mAbsFamilyService by lazy(FamilyServiceFactory)

    override fun Y(whenFamilyRemove: Boolean) {
        CoroutineUtils.d(this) {
            statusChannel?.send(FamilyEvent.Changed)
        }
    }

    /**
     * Channel() is a rendezvous channel, so each send suspends until a receiver takes it. The
     * field is set before registration, and a second call replaces it, so later events go only to
     * the newest channel.
     */
    override suspend fun getPrimaryChannel(): Channel<FamilyEvent>? {
        statusChannel = Channel()
        mAbsFamilyService.I1(this)
        return statusChannel
    }

    override suspend fun getSecondaryChannel(): Channel<DeviceEvent>? {
        deviceChannel = Channel()
        mDeviceService.A1(this, null)
        mDeviceService.B1(this)
        return deviceChannel
    }

    override fun onDeviceRemoved(deviceId: String?) {
        CoroutineUtils.d(this) {
            deviceChannel?.send(DeviceEvent.DeviceIdEvent(deviceId))
        }
    }

    override fun onDevInfoUpdate(deviceId: String) {
        CoroutineUtils.d(this) {
            deviceChannel?.send(DeviceEvent.DeviceRemovedEvent2(deviceId))
        }
    }

    override fun onStatusChanged(deviceId: String, online: Boolean) {
        CoroutineUtils.d(this) {
            deviceChannel?.send(DeviceEvent.DeviceOnlineEvent(deviceId, online))
        }
    }

    override fun onDpUpdate(deviceId: String, dps: String) {
        CoroutineUtils.d(this) {
            deviceChannel?.send(DeviceEvent.DpsEvent(deviceId, dps))
        }
    }

    override fun L0(deviceIds: MutableList<String>?, flag: Boolean) {
        CoroutineUtils.d(this) {
            deviceChannel?.send(DeviceEvent.RoomRelationEvent(deviceIds, flag))
        }
    }

    /**
     * A null text becomes an empty string, so the sent event never holds null text.
     */
    override fun f0(id: Long, text: String?, flag: Boolean) {
        CoroutineUtils.d(this) {
            statusChannel?.send(FamilyEvent.StateEvent(id, text ?: "", flag))
        }
    }

    override fun C(text: String?) {
        CoroutineUtils.d(this) {
            statusChannel?.send(FamilyEvent.TextEvent(text ?: ""))
        }
    }

    override fun q(id: Long, text: String?) {
        CoroutineUtils.d(this) {
            statusChannel?.send(FamilyEvent.InfoEvent(id, text ?: ""))
        }
    }

    /**
     * Closing the channels lets receivers that iterate over them finish normally. The scope is
     * cancelled only after that.
     */
    override fun onDestroy() {
        mDeviceService.E1(this, null)
        mAbsFamilyService.P1(this)
        deviceChannel?.close()
        statusChannel?.close()
        CoroutineScopeUtils.cancel(this)
    }

    override fun M(families: MutableList<HomeBean>?, currentFamily: HomeBean?) {
    }

    /**
     * Sends the same Changed event as Y.
     */
    override fun t0() {
        CoroutineUtils.d(this) {
            statusChannel?.send(FamilyEvent.Changed)
        }
    }
}
