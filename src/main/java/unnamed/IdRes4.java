package unnamed;

/** View ids of the permission explanation dialog; values come from R. */
public final class IdRes4 {
    private IdRes4() {
    }

    public static final int tv_continue = R.id.tv_continue;
    public static final int tv_permission = R.id.tv_permission;
    public static final int tv_permission_desc = R.id.tv_permission_desc;
    public static final int rv_text = R.id.rv_text;
    public static final int rl = R.id.rl;
    public static final int tv = R.id.tv;
    public static final int checkbox = R.id.checkbox;
    public static final int iv_selected = R.id.iv_selected;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_tip = R.id.tv_tip;
    public static final int view_line = R.id.view_line;
    public static final int ll_dialog_content = R.id.ll_dialog_content;
    public static final int rb_rate_dialog = R.id.rb_rate_dialog;
    public static final int iv_rate_dialog_icon = R.id.iv_rate_dialog_icon;
    public static final int tv_rate_dialog_cancel = R.id.tv_rate_dialog_cancel;
    public static final int tv_rate_dialog_confirm = R.id.tv_rate_dialog_confirm;
    public static final int tv_rate_dialog_comment = R.id.tv_rate_dialog_comment;
    public static final int tv_rate_dialog_title = R.id.tv_rate_dialog_title;
    public static final int tv_rate_dialog_subtitle = R.id.tv_rate_dialog_subtitle;
    public static final int rl_brightness = R.id.rl_brightness;
    public static final int rl_num = R.id.rl_num;
    public static final int rl_temp = R.id.rl_temp;
    public static final int seek_brightness = R.id.seek_brightness;
    public static final int seek_num = R.id.seek_num;
    public static final int seek_temp = R.id.seek_temp;
    public static final int tv_close = R.id.tv_close;
    public static final int tv_num_left = R.id.tv_num_left;
    public static final int tv_num_right = R.id.tv_num_right;
    public static final int tv_open = R.id.tv_open;
    public static final int ll_dialog = R.id.ll_dialog;
    public static final int ll_parent = R.id.ll_parent;
    public static final int ll_title = R.id.ll_title;
    public static final int ll_content = R.id.ll_content;
    public static final int ll_footer = R.id.ll_footer;
}
