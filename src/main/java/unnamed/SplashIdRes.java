package unnamed;

/**
 * View ids of the splash's privacy dialog.
 */
public final class SplashIdRes {
    public static final int tv_privacy_link = R.id.tv_privacy_link;
    public static final int tv_service_link = R.id.tv_service_link;
    public static final int tv_privacy_content = R.id.tv_privacy_content;
}
