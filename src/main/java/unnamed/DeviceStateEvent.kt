package unnamed

/** A change of a device's or the home's state, posted to the screens that reload on it. */
open class DeviceStateEvent
