/*
 * String values carried by each target type constant.
 */
package unnamed

enum class TargetType(val value: String) {
    TARGET_GATEWAY("gateway"),
    TARGET_GROUP("group"),
    TARGET_DEVICE("device"),
    TARGET_INFRARE("infrare"),
    TARGET_CLOUD_SCENE("cloudscene");
}
