package unnamed;

/** View ids of the Wiser auto-scan pages; values come from R. */
public final class WiserId {
    private WiserId() {
    }

    public static final int card_timeout = R.id.card_timeout;
    public static final int tvHandConfig = R.id.tvHandConfig;
    public static final int tvRetry = R.id.tvRetry;
    public static final int tvHelp = R.id.tvHelp;
}
