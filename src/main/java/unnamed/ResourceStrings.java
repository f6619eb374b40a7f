package unnamed;

/** Texts of the mini-app pages, from the generated R. */
public final class ResourceStrings {
    public static final int app_experience = R.string.app_experience;
    public static final int gzl_miniapp_retry = R.string.gzl_miniapp_retry;

    private ResourceStrings() {
    }
}
