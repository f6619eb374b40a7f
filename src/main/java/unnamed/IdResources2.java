package unnamed;

/** View ids of the more-services screen. */
public final class IdResources2 {
    public static final int tv_title = R.id.tv_title;
    public static final int recycler_service = R.id.recycler_service;
    public static final int fl_content = R.id.fl_content;
    public static final int recycler_more_list = R.id.recycler_more_list;
    public static final int no_third_integration = R.id.no_third_integration;
    public static final int iv_status_select = R.id.iv_status_select;
    public static final int stop_service = R.id.stop_service;

    private IdResources2() {
    }
    public static final int gray_bg = R.id.gray_bg;
    public static final int itemLay = R.id.itemLay;
    public static final int iv_count_down = R.id.iv_count_down;
    public static final int iv_more = R.id.iv_more;
    public static final int iv_recomand_add = R.id.iv_recomand_add;
    public static final int iv_switch = R.id.iv_switch;
    public static final int rl_1 = R.id.rl_1;
    public static final int rl_2 = R.id.rl_2;
    public static final int rl_3 = R.id.rl_3;
    public static final int rl_4 = R.id.rl_4;
    public static final int rl_more = R.id.rl_more;
    public static final int scene_bg = R.id.scene_bg;
    public static final int sdv_device_1 = R.id.sdv_device_1;
    public static final int sdv_device_2 = R.id.sdv_device_2;
    public static final int sdv_device_3 = R.id.sdv_device_3;
    public static final int sdv_device_4 = R.id.sdv_device_4;
    public static final int sdv_icon = R.id.sdv_icon;
    public static final int tv_device_num = R.id.tv_device_num;
    public static final int tv_tip = R.id.tv_tip;
    public static final int view_color = R.id.view_color;
    public static final int view_gradient = R.id.view_gradient;
}
