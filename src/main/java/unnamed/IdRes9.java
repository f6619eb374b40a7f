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
}
