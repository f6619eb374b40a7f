package unnamed;

/** String ids of the 12/24-hour time labels. */
public final class TimerStrings {
    public static final int sewiser_12_hour_timer = R.string.sewiser_12_hour_timer;
    public static final int sewiser_timer_am = R.string.sewiser_timer_am;
    public static final int sewiser_timer_pm = R.string.sewiser_timer_pm;

    private TimerStrings() {
    }
}
