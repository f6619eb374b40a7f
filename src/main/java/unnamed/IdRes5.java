package unnamed;

/** Table of the view ids used by the home and family screens; values come from R. */
public final class IdRes5 {
    private IdRes5() {
    }

    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_share_logo = R.id.iv_share_logo;
    public static final int rl_invitation_code = R.id.rl_invitation_code;
    public static final int rl_refresh = R.id.rl_refresh;
    public static final int sb_switch = R.id.sb_switch;
    public static final int tv_invitation_code = R.id.tv_invitation_code;
    public static final int tv_invitation_code_notice = R.id.tv_invitation_code_notice;
    public static final int tv_share_name = R.id.tv_share_name;
    public static final int tv = R.id.tv;
    public static final int action_fragment_family_setting_to_fragment_add_member = R.id.action_fragment_family_setting_to_fragment_add_member;
    public static final int action_fragment_family_setting_to_fragment_family_member = R.id.action_fragment_family_setting_to_fragment_family_member;
    public static final int aiv_family_location = R.id.aiv_family_location;
    public static final int aiv_family_name = R.id.aiv_family_name;
    public static final int aiv_room_manage = R.id.aiv_room_manage;
    public static final int aiv_room_manage_line = R.id.aiv_room_manage_line;
    public static final int iv_head_icon = R.id.iv_head_icon;
    public static final int member_account = R.id.member_account;
    public static final int member_name = R.id.member_name;
    public static final int rcv_family_setting = R.id.rcv_family_setting;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rl_currency = R.id.rl_currency;
    public static final int rl_family_member = R.id.rl_family_member;
    public static final int rl_redeem_code = R.id.rl_redeem_code;
    public static final int rl_tariff = R.id.rl_tariff;
    public static final int rl_transfer_family = R.id.rl_transfer_family;
    public static final int tv_add_member = R.id.tv_add_member;
    public static final int tv_admin = R.id.tv_admin;
    public static final int tv_check_env_content = R.id.tv_check_env_content;
    public static final int tv_currency_code = R.id.tv_currency_code;
    public static final int tv_invitation_code_status = R.id.tv_invitation_code_status;
    public static final int tv_leave_family = R.id.tv_leave_family;
    public static final int tv_sub_title = R.id.tv_sub_title;
    public static final int nav_setting_about_manager = R.id.nav_setting_about_manager;
    public static final int nav_setting_account_manager = R.id.nav_setting_account_manager;
    public static final int nav_setting_personal_info_manager = R.id.nav_setting_personal_info_manager;
    public static final int nav_setting_push_manager = R.id.nav_setting_push_manager;
    public static final int nav_network_manager = R.id.nav_network_manager;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int iv_pick_scene = R.id.iv_pick_scene;
    public static final int iv_pick_room = R.id.iv_pick_room;
    public static final int tv_pick_room = R.id.tv_pick_room;
    public static final int tv_pick_scene = R.id.tv_pick_scene;
    public static final int tv_addfamily_setRole = R.id.tv_addfamily_setRole;
    public static final int tv_country_name = R.id.tv_country_name;
    public static final int rl_pick_role = R.id.rl_pick_role;
    public static final int et_member_name = R.id.et_member_name;
    public static final int rl_pick_room = R.id.rl_pick_room;
    public static final int rl_pick_scene = R.id.rl_pick_scene;
    public static final int et_account = R.id.et_account;
    public static final int et_account_confirm = R.id.et_account_confirm;
    public static final int action_fragment_add_member_to_countryListFragment = R.id.action_fragment_add_member_to_countryListFragment;
    public static final int rv_member_setting = R.id.rv_member_setting;
    public static final int action_countryListFragment_to_fragment_add_member = R.id.action_countryListFragment_to_fragment_add_member;
    public static final int listview = R.id.listview;
    public static final int search_view_container = R.id.search_view_container;
    public static final int searchBarContainer = R.id.searchBarContainer;
}
