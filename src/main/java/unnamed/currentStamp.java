package unnamed;

/** Table of the string ids used by the family share dialog; values come from R. */
public final class currentStamp {
    private currentStamp() {
    }

    public static final int cancel = R.string.cancel;
    public static final int family_share_invite_title = R.string.family_share_invite_title;
}
