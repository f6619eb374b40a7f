package unnamed;

/** Layouts of the home cards, taken from the generated R. */
public final class LayoutRes6 {
    public static final int homepage_classic_sewiser_sensor_status = R.layout.homepage_classic_sewiser_sensor_status;
}
