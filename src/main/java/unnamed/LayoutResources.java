package unnamed;

/** Layout ids of the log-in screens, from the generated R. */
public final class LayoutResources {
    public static final int activity_wiser_pre_guide = R.layout.activity_wiser_pre_guide;
    public static final int activity_elko_pre_guide = R.layout.activity_elko_pre_guide;
    public static final int login_activity_sewiser_guide1 = R.layout.login_activity_sewiser_guide1;
    public static final int login_activity_elko_guide1 = R.layout.login_activity_elko_guide1;
    public static final int sewiser_privacy_layout = R.layout.sewiser_privacy_layout;
    public static final int login_activity_register = R.layout.login_activity_register;
    public static final int login_activity_login = R.layout.login_activity_login;
    public static final int login_activity_account_input = R.layout.login_activity_account_input;
}
