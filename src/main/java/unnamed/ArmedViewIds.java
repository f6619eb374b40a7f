package unnamed;

/** View ids of the security hub. */
public final class ArmedViewIds {
    public static final int appbar = R.id.appbar;
    public static final int cl_device_content = R.id.cl_device_content;
    public static final int cl_device_empty = R.id.cl_device_empty;
    public static final int cv_device_four = R.id.cv_device_four;
    public static final int cv_device_one = R.id.cv_device_one;
    public static final int cv_device_three = R.id.cv_device_three;
    public static final int cv_device_two = R.id.cv_device_two;
    public static final int cv_service = R.id.cv_service;
    public static final int fl_camera = R.id.fl_camera;
    public static final int fl_container = R.id.fl_container;
    public static final int item_arm = R.id.item_arm;
    public static final int item_cloud_service = R.id.item_cloud_service;
    public static final int item_contact = R.id.item_contact;
    public static final int item_service_message = R.id.item_service_message;
    public static final int iv_action = R.id.iv_action;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_indicator_four = R.id.iv_indicator_four;
    public static final int iv_indicator_one = R.id.iv_indicator_one;
    public static final int iv_indicator_three = R.id.iv_indicator_three;
    public static final int iv_indicator_two = R.id.iv_indicator_two;
    public static final int iv_load = R.id.iv_load;
    public static final int iv_service_close = R.id.iv_service_close;
    public static final int iv_sort = R.id.iv_sort;
    public static final int iv_sos = R.id.iv_sos;
    public static final int ll_sticky_msg = R.id.ll_sticky_msg;
    public static final int mArmedLoopVts = R.id.mArmedLoopVts;
    public static final int rv_content = R.id.rv_content;
    public static final int sdv_four = R.id.sdv_four;
    public static final int sdv_icon = R.id.sdv_icon;
    public static final int sdv_one = R.id.sdv_one;
    public static final int sdv_three = R.id.sdv_three;
    public static final int sdv_two = R.id.sdv_two;
    public static final int swipe_layout_container = R.id.swipe_layout_container;
    public static final int tab_1 = R.id.tab_1;
    public static final int tab_2 = R.id.tab_2;
    public static final int tab_3 = R.id.tab_3;
    public static final int tvRefresh = R.id.tvRefresh;
    public static final int tv_add_device = R.id.tv_add_device;
    public static final int tv_device_all = R.id.tv_device_all;
    public static final int tv_device_four = R.id.tv_device_four;
    public static final int tv_device_name = R.id.tv_device_name;
    public static final int tv_device_offline = R.id.tv_device_offline;
    public static final int tv_device_offline_four = R.id.tv_device_offline_four;
    public static final int tv_device_offline_one = R.id.tv_device_offline_one;
    public static final int tv_device_offline_three = R.id.tv_device_offline_three;
    public static final int tv_device_offline_two = R.id.tv_device_offline_two;
    public static final int tv_device_one = R.id.tv_device_one;
    public static final int tv_device_three = R.id.tv_device_three;
    public static final int tv_device_two = R.id.tv_device_two;
    public static final int tv_empty = R.id.tv_empty;
    public static final int tv_empty_desc = R.id.tv_empty_desc;
    public static final int tv_location_name = R.id.tv_location_name;
    public static final int tv_tag = R.id.tv_tag;
    public static final int tv_tip = R.id.tv_tip;
    public static final int vp = R.id.vp;

    private ArmedViewIds() {
    }
}
