package unnamed

/**
 * The way an action reached its target, in the lowercase form the scene reports use.
 */
enum class ProtocolType(val value: String) {
    PROTOCOL_UNKNOW("unknow"),
    PROTOCOL_BLE("ble"),
    PROTOCOL_BEACON("beacon"),
    PROTOCOL_MESH("mesh"),
    PROTOCOL_SIG_MESH("sigmesh"),
    PROTOCOL_ZIGBEE("zigbee"),
    PROTOCOL_TCP("tcp"),
    PROTOCOL_MQTT("mqtt")
}
