package unnamed

/**
 * The kinds of group the group screens create and edit; GroupModelFactory gives each its model.
 */
enum class GroupType {
    MESH,
    BEACON,
    SIGMESH,
    REMOTE_CONTROL_ZIGBEE,
    REMOTE_CONTROL_MESH,
    COMMON,
    STANDARD_SIGMESH,
    STANDARD_WIFI,
}
