package unnamed;

/** Strings of the UI kit's dialogs (rating, confirm), from the generated R. */
public final class CommonStringResources {
    private CommonStringResources() {
    }

    public static final int wiser_rate_appstore = R.string.wiser_rate_appstore;
    public static final int wiser_rate_to_appstore_content = R.string.wiser_rate_to_appstore_content;
    public static final int wiser_rate_write_china = R.string.wiser_rate_write_china;
    public static final int wiser_rate_us_content_china = R.string.wiser_rate_us_content_china;
    public static final int save = R.string.save;
    public static final int cancel = R.string.cancel;
    public static final int ty_confirm = R.string.ty_confirm;
}
