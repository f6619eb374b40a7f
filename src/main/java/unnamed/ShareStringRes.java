package unnamed;

/** Strings of the share-by-phone page; each field takes its value from R. */
public final class ShareStringRes {
    public static final int contact = R.string.contact;
    public static final int got_it = R.string.got_it;
    public static final int not_share_device_to_user = R.string.not_share_device_to_user;

    private ShareStringRes() {
    }
}
