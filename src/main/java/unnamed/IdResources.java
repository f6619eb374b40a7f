package unnamed;

/** View ids of the mini-app and push settings screens, from the generated R. */
public final class IdResources {
    public static final int gzl_video_container = R.id.gzl_video_container;
    public static final int sb_message_check = R.id.sb_message_check;
    public static final int rv_message_switch = R.id.rv_message_switch;
    public static final int rl_line_switch = R.id.rl_line_switch;
    public static final int sb_message = R.id.sb_message;
    public static final int rl_message = R.id.rl_message;
    public static final int fragment_no_disturb_list = R.id.fragment_no_disturb_list;
    public static final int recycler_no_disturb_list = R.id.recycler_no_disturb_list;
    public static final int rl_add = R.id.rl_add;
    public static final int rl_message_check = R.id.rl_message_check;
    public static final int rl_nodisturb_device = R.id.rl_nodisturb_device;
    public static final int iv_nodisturb_device_check = R.id.iv_nodisturb_device_check;
    public static final int tv_device_name = R.id.tv_device_name;
    public static final int iv_device_icon = R.id.iv_device_icon;

    private IdResources() {
    }
}
