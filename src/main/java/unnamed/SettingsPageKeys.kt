/*
 * Collects string keys for settings-page sections and rows, plus plain float size values, as
 * companion properties readable without an instance. Every property is a var, so any code can
 * reassign one at runtime, and all later readers see the new value rather than the literal written
 * here.
 */
package unnamed

class SettingsPageKeys {
    companion object {
        /**
         * Key values are snake_case, except thirdPartyControl, which contains a hyphen; code
         * comparing keys as strings must use the exact value.
         */
        var header = "header"
        var customHeader = "custom_header"
        var deviceInfo = "device_info"
        var groupEditDevices = "group_edit_devices"
        var subDeviceMigrate = "sub_device_migrate"
        var deviceEvaluation = "device_evaluation"
        var deviceNetInfo = "device_net_info"
        var sceneAndAutomation = "scene_and_automation"
        var networkSettings = "network_settings"
        var cellularManagement = "cellular_management"
        var thirdPartyControl = "third-party_control"
        var offLineWarn = "off_line_warn"
        var deviceFrom = "device_from"
        var bindMultiControlLink = "bind_multi_control_link"
        var syncControl = "sync_control"
        var panelShareGroupOrDevice = "panel_share_group_or_device"
        var groupCreate = "group_create"
        var linkDevice = "link_device"
        var checkDeviceNetwork = "check_device_network"
        var accessoriesManager = "accessories_manager"
        var locationAccessAuthorization = "location_access_authorization"
        var helpAndFeedback = "help_and_feedback"
        var addIconToHomeScreen = "add_icon_to_home_screen"
        var checkFirmwareUpdate = "check_firmware_update"
        /**
         * The section keys are separate strings from the row keys, e.g. sectionOffLineWarn versus
         * offLineWarn, so a section and a row never share a key.
         */
        var section = "section"
        var sectionOffLineWarn = "section_off_line_warn"
        var sectionOther = "section_other"
        var footer = "footer"
        var empty = "empty"
        var gotH5 = "got_h5"
        var showInfraredGatewaySubDevice = "show_infrared_gateway_sub_device"
        var connectCloudActivation = "connect_cloud_activation"
        var recommendProducts = "recommend_products"
        var singleDeviceHome = "single_device_home"

        //dimen
        var dimen1_0 = 1f
        /**
         * Each name encodes its value with an underscore as the decimal point, e.g. dimen21_9 is
         * 21.9f. No unit is attached, so callers choose how to convert these values.
         */
        var dimen6_0 = 6f
        var dimen9_0 = 9f
        var dimen15_0 = 15f
        var dimen16_0 = 16f
        var dimen17_0 = 17f
        var dimen18_0 = 18f
        var dimen20_0 = 20f
        var dimen21_0 = 21f
        var dimen21_9 = 21.9f
        var dimen22_0 = 22f
        /**
         * Holds the same 21f as dimen21_0, but each var can be reassigned independently, so the
         * two can later differ.
         */
        var dimen21_0_2 = 21f
        var dimen23_9 = 23.9f
        var dimen24_0 = 24f
        var dimen26_9 = 26.9f
        var dimen27_0 = 27f
        var dimen28_0 = 28f
        var dimen30_0 = 30f
        var dimen32_0 = 32f
        var dimen33_0 = 33f
        var dimen36_0 = 36f
        var dimen39_0 = 39f
        var dimen42_0 = 42f
        var dimen45_0 = 45f
        var dimen48_0 = 48f
        var dimen50_0 = 50f
        var dimen51_0 = 51f
        var dimen54_0 = 54f
        var dimen55_0 = 55f
        var dimen57_0 = 57f
        var dimen59_0 = 59f
        var dimen60_0 = 60f
        var dimen61_0 = 61f
        var dimen63_0 = 63f
        var dimen66_0 = 66f
    }
}
