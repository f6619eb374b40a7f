package unnamed;

/**
 * View ids passed to `findViewById`. Each value must equal the id the resource build assigns to
 * that name, so the numbers cannot be edited by hand.
 */
public final class IdRes9 {
    public static final int action_bar_layout = 2131361863;
    public static final int cb_item_checked = 2131362382;
    public static final int devIcon = 2131362600;
    public static final int devName = 2131362601;
    public static final int devRoom = 2131362602;
    public static final int et_email = 2131362772;
    public static final int ll_main = 2131363807;
    public static final int recyclerView = 2131364524;
    public static final int topBar = 2131365309;
    public static final int tv_accountInfo = 2131365443;
    public static final int tv_content = 2131365595;
    public static final int tv_devName = 2131365642;
    public static final int tv_email = 2131365718;
    public static final int tv_empty = 2131365722;
    public static final int tv_error_msg = 2131365740;
    public static final int tv_info_resend_second = 2131365820;
    public static final int tv_next = 2131365954;
    public static final int tv_tips = 2131366237;
    public static final int tv_title = 2131366239;
    public static final int verification_code = 2131366410;
    public static final int rl_rv = R.id.rl_rv;
    public static final int sdv_device = R.id.sdv_device;
    public static final int view_cover = R.id.view_cover;
    public static final int rcv_cover = R.id.rcv_cover;
    public static final int rl_cover = R.id.rl_cover;
    public static final int iv_checked = R.id.iv_checked;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_add = R.id.iv_add;
    public static final int tv_scene_name = R.id.tv_scene_name;
    public static final int rv_scene_task = R.id.rv_scene_task;
    public static final int tv_known = R.id.tv_known;
    public static final int rl_content = R.id.rl_content;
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
    public static final int rv_condition = R.id.rv_condition;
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
    public static final int sceneName = R.id.sceneName;
    public static final int cl_status_light_view = R.id.cl_status_light_view;
    public static final int iv_action_button = R.id.iv_action_button;
    public static final int ll_circle_guide = R.id.ll_circle_guide;
    public static final int sdv_guide_icon = R.id.sdv_guide_icon;
    public static final int svp_content = R.id.svp_content;
    public static final int tv_guide_content = R.id.tv_guide_content;
}
