package unnamed;

/**
 * Texts of the splash.
 */
public final class SplashStringRes {
    public static final int sewiser_guide_confirmation_dialog_title = R.string.sewiser_guide_confirmation_dialog_title;
    public static final int sewiser_guide_confirmation_dialog_content = R.string.sewiser_guide_confirmation_dialog_content;
    public static final int sewiser_privacy_content = R.string.sewiser_privacy_content;
    public static final int sewiser_privacy_title = R.string.sewiser_privacy_title;
    public static final int ty_agree = R.string.ty_agree;
    public static final int ty_disagree = R.string.ty_disagree;
    public static final int service_agreement = R.string.service_agreement;
    public static final int privacy = R.string.privacy;
    public static final int login_and = R.string.login_and;
}
