package unnamed;

/** The row that opens the device information page. */
public class AutoLightFunc extends SettingPageFunc {
    public AutoLightFunc(int order) {
        super(order, null, "cameraSetting_deviceInfoCfgItem", StringRes10.ipc_settings_device_info, null);
    }
}
