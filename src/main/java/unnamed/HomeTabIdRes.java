package unnamed;

/** View ids of the home screen's left drawer, from the generated R. */
public final class HomeTabIdRes {
    private HomeTabIdRes() {
    }

    public static final int sdv_user_icon = R.id.sdv_user_icon;
    public static final int tv_bind_account = R.id.tv_bind_account;
    public static final int tv_nick_name = R.id.tv_nick_name;
    public static final int rv_list = R.id.rv_list;
    public static final int tv_version = R.id.tv_version;
    public static final int rl_goto_personal_info = R.id.rl_goto_personal_info;
    public static final int tv_close_left = R.id.tv_close_left;
    public static final int iv_logo = R.id.iv_logo;
}
