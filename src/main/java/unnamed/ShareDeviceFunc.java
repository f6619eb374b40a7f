package unnamed;

/** The row that opens the device sharing page. */
public class ShareDeviceFunc extends SettingPageFunc {
    public ShareDeviceFunc(int order) {
        super(order, null, "cameraSetting_shareCfgItem", StringRes10.ipc_settings_share_device, null);
    }
}
