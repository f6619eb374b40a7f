package unnamed

/** A room tag on the pairing result page: its name, whether the device is in it, whether it can be picked. */
class RoomTagItem(val name: String?, val isChecked: Boolean, val isEnabled: Boolean)
