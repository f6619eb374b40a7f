package unnamed;

/** Layouts of the social-auth pages. */
public final class SocialAuthLayouts {
    public static final int social_auth_manager_activity_de_authorize = R.layout.social_auth_manager_activity_de_authorize;

    private SocialAuthLayouts() {
    }
}
