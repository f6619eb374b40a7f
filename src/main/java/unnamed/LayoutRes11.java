package unnamed;

/** Layouts of the hub and charger pairing pages; values come from R. */
public final class LayoutRes11 {
    private LayoutRes11() {
    }

    public static final int activity_hub_config_failure = R.layout.activity_hub_config_failure;
}
