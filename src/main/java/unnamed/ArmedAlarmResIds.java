package unnamed;

/** Layouts of the dealer-code screens, taken from the generated R. */
public final class ArmedAlarmResIds {
    public static final int vas_activity_bind_dealer = R.layout.vas_activity_bind_dealer;
    public static final int vas_activity_manage_dealer_code = R.layout.vas_activity_manage_dealer_code;
    public static final int vas_activity_change_dealer_code = R.layout.vas_activity_change_dealer_code;
}
