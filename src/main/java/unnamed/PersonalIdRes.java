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

    private PersonalIdRes() {
    }
}
