package unnamed;

/** Colours of the family location map screen's search field. */
public final class MapColors {
    public static final int textColor = R.color.textColor;
    public static final int geofence_text_show = R.color.geofence_text_show;

    private MapColors() {
    }
}
