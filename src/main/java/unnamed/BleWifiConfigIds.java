package unnamed;

/** Table of the view ids of the BLE + Wi-Fi pairing page; values come from R. */
public final class BleWifiConfigIds {
    private BleWifiConfigIds() {
    }

    public static final int frame_layout_container = R.id.frame_layout_container;
}
