package unnamed;

/** String resource ids, taken from the generated R. */
public final class StringRes9 {
    public static final int cancel = R.string.cancel;
    public static final int ty_device_upgrade_title = R.string.ty_device_upgrade_title;
    public static final int ty_device_upgrade_list_already_latest = R.string.ty_device_upgrade_list_already_latest;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int ota_back_to_home_title = R.string.ota_back_to_home_title;
    public static final int ota_back_to_home_content = R.string.ota_back_to_home_content;
    public static final int ty_alarm_ble_alarm_alert_back_home = R.string.ty_alarm_ble_alarm_alert_back_home;

    private StringRes9() {
    }
}
