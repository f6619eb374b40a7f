package unnamed;

/** Weekday name strings of the timer screens. */
public final class WeekdayRes {
    public static final int monday = R.string.monday;
    public static final int tuesday = R.string.tuesday;
    public static final int wednesday = R.string.wednesday;
    public static final int thursday = R.string.thursday;
    public static final int friday = R.string.friday;
    public static final int saturday = R.string.saturday;
    public static final int sunday = R.string.sunday;

    private WeekdayRes() {
    }
}
