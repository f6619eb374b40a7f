/*
 * Pairs each device connection type with an integer code. The codes run from 9 to 20 but skip 15.
 */
package unnamed

enum class DeviceConnectionType(val type: Int) {
    SINGLE_BLE(9),
    BLE_WIFI(10),
    MESH_GW(11),
    MESH_SUB(12),
    SIGMESH_SUB(13),
    MULT_BLE(14),
    LIGHTNING(16),
    ZIGBEE_SUB(17),
    BLE_CAT1(18),
    BLE_WIFI_BLE_FIRST(19),
    MULT_MODE(20)
}
