package unnamed;

/** Strings of the message center. */
public final class MessageCenterStringRes {
    public static final int message_center_jan = R.string.message_center_jan;
    public static final int message_center_feb = R.string.message_center_feb;
    public static final int message_center_mar = R.string.message_center_mar;
    public static final int message_center_apr = R.string.message_center_apr;
    public static final int message_center_may = R.string.message_center_may;
    public static final int message_center_jun = R.string.message_center_jun;
    public static final int message_center_jul = R.string.message_center_jul;
    public static final int message_center_aug = R.string.message_center_aug;
    public static final int message_center_sep = R.string.message_center_sep;
    public static final int message_center_oct = R.string.message_center_oct;
    public static final int message_center_nov = R.string.message_center_nov;
    public static final int message_center_dec = R.string.message_center_dec;

    private MessageCenterStringRes() {
    }
}
