package unnamed

import kotlinx.coroutines.channels.Channel

/**
 * The device and state event channels of the arming screen. Each call opens a new channel (the MQTT
 * service that feeds them, DeviceFamilyCoordinator, is not joined yet); destroy() closes them, which
 * ends the collectors.
 */
class MqttRepository {
    private var messages: Channel<DeviceEvent>? = null
    private var states: Channel<DeviceStateEvent>? = null

    fun messageChannel(): Channel<DeviceEvent>? = Channel<DeviceEvent>(Channel.UNLIMITED).also { messages = it }

    fun statusChannel(): Channel<DeviceStateEvent>? = Channel<DeviceStateEvent>(Channel.UNLIMITED).also { states = it }

    fun destroy() {
        messages?.close()
        states?.close()
    }
}
