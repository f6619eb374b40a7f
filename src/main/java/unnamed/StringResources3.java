package unnamed;

/** String resource ids of the BLE firmware upgrade screen. */
public final class StringResources3 {
    public static final int bluemesh_please_open_bluetooth = R.string.bluemesh_please_open_bluetooth;
    public static final int bluetooth_firmware_downloadfailure = R.string.bluetooth_firmware_downloadfailure;
    public static final int bluetooth_firmware_upgrade = R.string.bluetooth_firmware_upgrade;
    public static final int bluetooth_firmware_upgradefailure = R.string.bluetooth_firmware_upgradefailure;
    public static final int cancel_tip = R.string.cancel_tip;
    public static final int firmware_upgrade_failure = R.string.firmware_upgrade_failure;
    public static final int firmware_upgrade_success = R.string.firmware_upgrade_success;
    public static final int ota_has_new_version = R.string.ota_has_new_version;
    public static final int ota_need_upgrade_count = R.string.ota_need_upgrade_count;
    public static final int ota_new_version = R.string.ota_new_version;
    public static final int ota_upgrade = R.string.ota_upgrade;
    public static final int ota_upgrading_firmware = R.string.ota_upgrading_firmware;
    public static final int ota_upgrading_to = R.string.ota_upgrading_to;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int ty_no_net_info = R.string.ty_no_net_info;
    public static final int ty_ota_ble_content = R.string.ty_ota_ble_content;
    public static final int ty_ota_ble_device_connect_timeout_tip = R.string.ty_ota_ble_device_connect_timeout_tip;
    public static final int upgrade_get_infoing = R.string.upgrade_get_infoing;

    private StringResources3() {
    }
}
