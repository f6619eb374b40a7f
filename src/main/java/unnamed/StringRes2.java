package unnamed;

/** String resource ids, taken from the generated R. */
public final class StringRes2 {
    public static final int wiser_service_energy_insights_status_subscribed = R.string.wiser_service_energy_insights_status_subscribed;
    public static final int wiser_service_energy_insights_status_unsubscribed = R.string.wiser_service_energy_insights_status_unsubscribed;

    private StringRes2() {
    }
}
