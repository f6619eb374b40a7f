package unnamed;

/** Strings of the charger pairing pages; values come from R. */
public final class StringResourceIds {
    private StringResourceIds() {
    }

    public static final int wiser_emo_change_wifi_base_url = R.string.wiser_emo_change_wifi_base_url;
}
