package unnamed;

/** View ids of the personal centre screens. */
public final class PersonalIdRes {
    public static final int iv_select = R.id.iv_select;
    public static final int iv_icon = R.id.iv_icon;
    public static final int tvConfirm = R.id.tvConfirm;
    public static final int rvList = R.id.rvList;
    public static final int tv_update_count = R.id.tv_update_count;
    public static final int tv_all_count = R.id.tv_all_count;
    public static final int tv_update_title = R.id.tv_update_title;
    public static final int rv_list = R.id.rv_list;
    public static final int data_share_layout = R.id.data_share_layout;
    public static final int news_tip_layout = R.id.news_tip_layout;
    public static final int energy_insight_layout = R.id.energy_insight_layout;
    public static final int tv_share_title = R.id.tv_share_title;
    public static final int tv_notification_title = R.id.tv_notification_title;
    public static final int tv_content = R.id.tv_content;
    public static final int sdv_icon = R.id.sdv_icon;
    public static final int tv_device_name = R.id.tv_device_name;
    public static final int divider = R.id.divider;

    public static final int toolbar_title = R.id.toolbar_title;
    public static final int vp_message = R.id.vp_message;
    public static final int message_pb = R.id.message_pb;
    public static final int iv_menu_left = R.id.iv_menu_left;
    public static final int iv_msg_delete = R.id.iv_msg_delete;
    public static final int iv_menu_left_red_dot = R.id.iv_menu_left_red_dot;

    public static final int search_view_container = R.id.search_view_container;
    public static final int recycler_timezone = R.id.recycler_timezone;
    public static final int fragment_choose_time_zone_member = R.id.fragment_choose_time_zone_member;

    public static final int about_list = R.id.about_list;
    public static final int recycler_personal_info = R.id.recycler_personal_info;

    public static final int switch_share = R.id.switch_share;
    public static final int switch_notification = R.id.switch_notification;
    public static final int rl_share = R.id.rl_share;
    public static final int rl_notication = R.id.rl_notication;
    public static final int rl_share_info = R.id.rl_share_info;
    public static final int tv_share_info_desc = R.id.tv_share_info_desc;
    public static final int tv_energy_desc = R.id.tv_energy_desc;
    public static final int rl_market_notification = R.id.rl_market_notification;
    public static final int tv_notification_desc = R.id.tv_notification_desc;
    public static final int expandableListView = R.id.expandableListView;
    public static final int tv_permission_title = R.id.tv_permission_title;
    public static final int tv_permission_intro = R.id.tv_permission_intro;
    public static final int tv_permission_setting = R.id.tv_permission_setting;
    public static final int line = R.id.line;
    public static final int ll_permission = R.id.ll_permission;
    public static final int tv_energy_title_item = R.id.tv_energy_title_item;
    public static final int switch_energy_item = R.id.switch_energy_item;
    public static final int iv_arrow = R.id.iv_arrow;

    public static final int tv_account_vertify = R.id.tv_account_vertify;
    public static final int btn_login = R.id.btn_login;
    public static final int rv_account = R.id.rv_account;

    private PersonalIdRes() {
    }
}
