package unnamed

/**
 * Each step carries a string key, its name in lowercase.
 */
enum class SetupStep(var type: String) {
    WIFI_NOT_OPEN("wifi_not_open"),
    WIFI_NOT_CONFIG("wifi_not_config"),
    WIFI_IS_CONFIG("wifi_is_config"),
    BT_NOT_OPEN("bt_not_open"),
    BT_OPEN("bt_open"),
    GATEWAY_NOT_CHOOSE("gateway_not_choose"),
    GATEWAY_IS_CHOOSE("gateway_is_choose"),
    SCAN_RESULT_SUCCESS("scan_result_success")
}
