package unnamed;

/** View ids of the home cards, taken from the generated R. */
public final class IdRes3 {
    public static final int tv_dev_sensor_icon1 = R.id.tv_dev_sensor_icon1;
    public static final int tv_dev_sensor_icon2 = R.id.tv_dev_sensor_icon2;
    public static final int tv_dev_sensor_dp1 = R.id.tv_dev_sensor_dp1;
    public static final int tv_dev_sensor_dp2 = R.id.tv_dev_sensor_dp2;
    public static final int rl_dev_sensor_1 = R.id.rl_dev_sensor_1;
    public static final int rl_dev_sensor_2 = R.id.rl_dev_sensor_2;
    public static final int tv_dev_name = R.id.tv_dev_name;
    public static final int tv_dev_room = R.id.tv_dev_room;
    public static final int iv_dev_icon = R.id.iv_dev_icon;
    public static final int iv_func_icon = R.id.iv_func_icon;
    public static final int iv_dev_switch = R.id.iv_dev_switch;
    public static final int sensor_dev_status = R.id.sensor_dev_status;
    public static final int cl_item = R.id.cl_item;
    public static final int cv_multi_item = R.id.cv_multi_item;
    public static final int iv_ble_online_status = R.id.iv_ble_online_status;
    public static final int circleView = R.id.circleView;
    public static final int iv_pte_error_status = R.id.iv_pte_error_status;
    public static final int abl_header = R.id.abl_header;
    public static final int ll_tools = R.id.ll_tools;
    public static final int viewpager = R.id.viewpager;
    public static final int iv_room_set = R.id.iv_room_set;
    public static final int rl_tab_container = R.id.rl_tab_container;
    public static final int ll_empty_view = R.id.ll_empty_view;
    public static final int pager_sliding_tab = R.id.pager_sliding_tab;
    public static final int tycp_func = R.id.tycp_func;
    public static final int layout_popview = R.id.layout_popview;
}
