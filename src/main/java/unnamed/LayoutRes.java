package unnamed;

/** Table of the energy dashboard's page layouts; values come from R. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int fragment_energy_no_over_sell = R.layout.fragment_energy_no_over_sell;
    public static final int fragment_energy_uninstalled = R.layout.fragment_energy_uninstalled;
    public static final int fragment_energy_dashboard = R.layout.fragment_energy_dashboard;
    public static final int fragment_energy_load_failed = R.layout.fragment_energy_load_failed;
}
