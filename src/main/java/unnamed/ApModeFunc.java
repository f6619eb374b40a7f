package unnamed;

/** The row that opens the camera's access point mode, shown once the cloud says the camera has it. */
public class ApModeFunc extends SettingPageFunc {
    public boolean support;

    public ApModeFunc(int order, boolean support) {
        super(order, null, "cameraSetting_apModeCfgItem", StringRes10.ipc_settings_ap_mode, null);
        this.support = support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    @Override
    public boolean isSupport() {
        return support;
    }
}
