package unnamed;

/** Table of the string ids used by the home and family screens; values come from R. */
public final class AppStrings {
    private AppStrings() {
    }

    public static final int action_more = R.string.action_more;
    public static final int family_share_app_account = R.string.family_share_app_account;
    public static final int login_email = R.string.login_email;
    public static final int ty_copy = R.string.ty_copy;
    public static final int ty_login_wechat = R.string.ty_login_wechat;
    public static final int ty_sms = R.string.ty_sms;
}
