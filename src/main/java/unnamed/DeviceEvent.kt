package unnamed

/**
 * A closed set of device notifications that a when can match exhaustively; DpsEvent and
 * DeviceOnlineEvent default to an empty id, empty dps and offline.
 */
sealed class DeviceEvent {

    class DeviceRemovedEvent2(val devId: String) : DeviceEvent()

    class RoomRelationEvent(val devicesIds: List<String>?, val roomRelationChanged: Boolean) : DeviceEvent()

    class DeviceIdEvent(val devId: String?) : DeviceEvent()

    class DpsEvent(val devId: String = "", val dps: String = "") : DeviceEvent()

    class DeviceOnlineEvent(val devId: String = "", val online: Boolean = false) : DeviceEvent()
}
