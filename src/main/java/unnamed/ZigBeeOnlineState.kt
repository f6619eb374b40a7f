package unnamed

/** The home's online state handed to the Zigbee service. */
enum class ZigBeeOnlineState { ONLINE, OFFLINE }
