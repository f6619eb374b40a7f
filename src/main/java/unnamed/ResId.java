package unnamed;

/** View ids of the pairing result pages; values come from R. */
public final class ResId {
    private ResId() {
    }

    public static final int activity_retry_step_bt = R.id.activity_retry_step_bt;
    public static final int activity_switch_config_way_bt = R.id.activity_switch_config_way_bt;
    public static final int rv_step = R.id.rv_step;
    public static final int toolbar_left_title = R.id.toolbar_left_title;
    public static final int tv_activity_dev_no_response = R.id.tv_activity_dev_no_response;
    public static final int tv_activity_retry = R.id.tv_activity_retry;
    public static final int tv_report_problem = R.id.tv_report_problem;
    public static final int cb_item_checked = R.id.cb_item_checked;
    public static final int circleView = R.id.circleView;
    public static final int cl_item = R.id.cl_item;
    public static final int container = R.id.container;
    public static final int cv_dev_item = R.id.cv_dev_item;
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int iv_dev_icon = R.id.iv_dev_icon;
    public static final int iv_devs_icon = R.id.iv_devs_icon;
    public static final int iv_devs_status = R.id.iv_devs_status;
    public static final int iv_success = R.id.iv_success;
    public static final int pb_upgrade_device_cut_off = R.id.pb_upgrade_device_cut_off;
    public static final int recyclerView = R.id.recyclerView;
    public static final int recyclerview = R.id.recyclerview;
    public static final int rl_devs_info = R.id.rl_devs_info;
    public static final int tvComplete = R.id.tvComplete;
    public static final int tvTag = R.id.tvTag;
    public static final int tv_close = R.id.tv_close;
    public static final int tv_dev_name = R.id.tv_dev_name;
    public static final int tv_dev_room = R.id.tv_dev_room;
    public static final int tv_dev_status = R.id.tv_dev_status;
    public static final int tv_import_device = R.id.tv_import_device;
    public static final int tv_note = R.id.tv_note;
    public static final int tv_status = R.id.tv_status;
    public static final int tv_tip_1 = R.id.tv_tip_1;
    public static final int tv_tip_2 = R.id.tv_tip_2;
    public static final int txFail = R.id.txFail;
}
