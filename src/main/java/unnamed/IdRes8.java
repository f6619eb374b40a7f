package unnamed;

/** View ids of the device OTA list, from the generated R. */
public final class IdRes8 {
    public static final int main_content = R.id.main_content;
    public static final int ota_device_list = R.id.ota_device_list;
    public static final int ota_device_list_container = R.id.ota_device_list_container;
    public static final int ota_view_stub = R.id.ota_view_stub;
    public static final int ota_btn_reload = R.id.ota_btn_reload;

    private IdRes8() {
    }
}
