package unnamed;

/** View ids of the status-bar helper and the mini-app pages, from the generated R. */
public final class ResourceIds3 {
    public static final int statusbarutil_fake_status_bar_view = R.id.statusbarutil_fake_status_bar_view;
    public static final int statusbarutil_translucent_view = R.id.statusbarutil_translucent_view;
    public static final int gzlToolbar = R.id.gzlToolbar;
    public static final int miniapp_setting_icon = R.id.miniapp_setting_icon;
    public static final int miniapp_text_detail = R.id.miniapp_text_detail;
    public static final int input_host = R.id.input_host;
    public static final int input_port = R.id.input_port;
    public static final int input_dev_id = R.id.input_dev_id;
    public static final int miniapp_framework_version = R.id.miniapp_framework_version;
    public static final int miniapp_device_name = R.id.miniapp_device_name;
    public static final int radiobutton_online = R.id.radiobutton_online;
    public static final int radiobutton_offline = R.id.radiobutton_offline;
    public static final int radiobutton_injectsebugjs = R.id.radiobutton_injectsebugjs;
    public static final int radiobutton_injectsebugjs_no = R.id.radiobutton_injectsebugjs_no;
    public static final int btn_test_scroll = R.id.btn_test_scroll;
    public static final int env_online = R.id.env_online;
    public static final int env_preview = R.id.env_preview;
    public static final int env_title = R.id.env_title;
    public static final int env_radiogroup = R.id.env_radiogroup;

    private ResourceIds3() {
    }
}
