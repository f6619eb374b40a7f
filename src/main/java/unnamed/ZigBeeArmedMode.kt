package unnamed

/** The armed mode handed to the Zigbee service; EMPTY is a home without security gateways. */
enum class ZigBeeArmedMode { STAY, AWAY, DISARMED, EMPTY }
