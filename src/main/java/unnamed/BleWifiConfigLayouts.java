package unnamed;

/** Table of the layouts of the BLE + Wi-Fi pairing page; values come from R. */
public final class BleWifiConfigLayouts {
    private BleWifiConfigLayouts() {
    }

    public static final int activity_search_ble_wifi_config = R.layout.activity_search_ble_wifi_config;
}
