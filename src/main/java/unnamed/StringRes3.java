package unnamed;

/** String resource ids of the home device list, taken from the generated R. */
public final class StringRes3 {
    public static final int auto_test_homepage_devicelist = R.string.auto_test_homepage_devicelist;
    public static final int sewiser_energy_center_key = R.string.sewiser_energy_center_key;
    public static final int sewiser_energy_center_room = R.string.sewiser_energy_center_room;
    public static final int sl_homepage_upgrading = R.string.sl_homepage_upgrading;
    public static final int wiser_homepage_energy_dashboard = R.string.wiser_homepage_energy_dashboard;
    public static final int wiser_powertag_unconfigured = R.string.wiser_powertag_unconfigured;
    public static final int wiser_pte_vir_default = R.string.wiser_pte_vir_default;
    public static final int wiser_pte_vir_error = R.string.wiser_pte_vir_error;
    public static final int wiser_pte_vir_importing = R.string.wiser_pte_vir_importing;
    public static final int wiser_pte_vir_unit = R.string.wiser_pte_vir_unit;
    public static final int wiser_pte_vir_zero = R.string.wiser_pte_vir_zero;
    public static final int wiser_smoke_fault_warning = R.string.wiser_smoke_fault_warning;
    public static final int wiser_smoke_hush_on = R.string.wiser_smoke_hush_on;
    public static final int wiser_smoke_local_smoke = R.string.wiser_smoke_local_smoke;
    public static final int wiser_smoke_local_temp = R.string.wiser_smoke_local_temp;
    public static final int wiser_smoke_normal = R.string.wiser_smoke_normal;
    public static final int wiser_smoke_remote_alarm = R.string.wiser_smoke_remote_alarm;
}
