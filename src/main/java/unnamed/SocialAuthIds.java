package unnamed;

/** View ids of the social-auth de-authorize page. */
public final class SocialAuthIds {
    public static final int ty_social_auth_action_bar_layout = R.id.ty_social_auth_action_bar_layout;
    public static final int ty_social_auth_authorization_content_label = R.id.ty_social_auth_authorization_content_label;
    public static final int ty_social_auth_authorization_content_one = R.id.ty_social_auth_authorization_content_one;
    public static final int ty_social_auth_authorization_content_two = R.id.ty_social_auth_authorization_content_two;
    public static final int ty_social_auth_authorization_ts = R.id.ty_social_auth_authorization_ts;
    public static final int ty_social_auth_de_authorize = R.id.ty_social_auth_de_authorize;
    public static final int ty_social_auth_platform_ic = R.id.ty_social_auth_platform_ic;
    public static final int ty_social_auth_platform_name = R.id.ty_social_auth_platform_name;

    private SocialAuthIds() {
    }
}
