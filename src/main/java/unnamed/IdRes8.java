package unnamed;

/** View ids of the firmware (OTA) pages, from the generated R. */
public final class IdRes8 {
    public static final int main_content = R.id.main_content;
    public static final int ota_device_list = R.id.ota_device_list;
    public static final int ota_device_list_container = R.id.ota_device_list_container;
    public static final int ota_view_stub = R.id.ota_view_stub;
    public static final int ota_btn_reload = R.id.ota_btn_reload;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int info_card_ota = R.id.info_card_ota;
    public static final int ll_ota_top_tip = R.id.ll_ota_top_tip;
    public static final int tvOtaTipText = R.id.tvOtaTipText;
    public static final int ota_sb_auto_update = R.id.ota_sb_auto_update;
    public static final int tv_ota_switch_desc = R.id.tv_ota_switch_desc;
    public static final int ll_ota_upgrade_page_container = R.id.ll_ota_upgrade_page_container;
    public static final int ll_update_footer = R.id.ll_update_footer;
    public static final int rl_ota_switch_box = R.id.rl_ota_switch_box;
    public static final int tv_ota_switch_title = R.id.tv_ota_switch_title;

    private IdRes8() {
    }
}
