package unnamed;

/** Table of the layouts used by the home and family screens; values come from R. */
public final class LayoutRes7 {
    private LayoutRes7() {
    }

    public static final int activity_wiser_redeem_code = R.layout.activity_wiser_redeem_code;
    public static final int family_share_way_list_item = R.layout.family_share_way_list_item;
    public static final int wiser_item_family_dialog_footer_confirm = R.layout.wiser_item_family_dialog_footer_confirm;
    public static final int dialog_family_setting_check_env = R.layout.dialog_family_setting_check_env;
    public static final int family_activity_family_setting_full = R.layout.family_activity_family_setting_full;
    public static final int family_recycle_item_member = R.layout.family_recycle_item_member;
    public static final int family_recycle_item_setting_bottom = R.layout.family_recycle_item_setting_bottom;
    public static final int family_recycle_item_setting_head = R.layout.family_recycle_item_setting_head;
    public static final int wiser_transfer_content_layout = R.layout.wiser_transfer_content_layout;
    public static final int family_recycle_item_drag_touch_family = R.layout.family_recycle_item_drag_touch_family;
    public static final int family_activity_add_member = R.layout.family_activity_add_member;
    public static final int family_fragment_family_member = R.layout.family_fragment_family_member;
    public static final int member_add_country_list = R.layout.member_add_country_list;
    public static final int login_country_list_item = R.layout.login_country_list_item;
}
