package unnamed;

/** View ids the device-info screens look up. */
public final class Ids {
    public static final int rv = R.id.rv;
    public static final int tv_continua = R.id.tv_continua;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int ll_no_room = R.id.ll_no_room;
    public static final int rv_recycler_icon = R.id.rv_recycler_icon;
    public static final int rv_recycler_rooms = R.id.rv_recycler_rooms;
    public static final int rv_recycler_dev_info = R.id.rv_recycler_dev_info;
    public static final int sd_panel_base_info_dev_img = R.id.sd_panel_base_info_dev_img;
    public static final int action_rename = R.id.action_rename;
    public static final int action_group_rename = R.id.action_group_rename;
    public static final int action_show_dev_img = R.id.action_show_dev_img;
    public static final int action_show_group_img = R.id.action_show_group_img;
    public static final int action_dev_position = R.id.action_dev_position;
    public static final int action_group_position = R.id.action_group_position;
}
