package unnamed;

/** Table of the view ids used by the home and family screens; values come from R. */
public final class IdRes5 {
    private IdRes5() {
    }

    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_share_logo = R.id.iv_share_logo;
    public static final int rl_invitation_code = R.id.rl_invitation_code;
    public static final int rl_refresh = R.id.rl_refresh;
    public static final int sb_switch = R.id.sb_switch;
    public static final int tv_invitation_code = R.id.tv_invitation_code;
    public static final int tv_invitation_code_notice = R.id.tv_invitation_code_notice;
    public static final int tv_share_name = R.id.tv_share_name;
    public static final int tv = R.id.tv;
    public static final int nav_setting_about_manager = R.id.nav_setting_about_manager;
    public static final int nav_setting_account_manager = R.id.nav_setting_account_manager;
    public static final int nav_setting_personal_info_manager = R.id.nav_setting_personal_info_manager;
    public static final int nav_setting_push_manager = R.id.nav_setting_push_manager;
    public static final int nav_network_manager = R.id.nav_network_manager;
}
