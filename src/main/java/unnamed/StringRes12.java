package unnamed;

/** String ids of the doorbell chime settings. */
public final class StringRes12 {
    public static final int ipc_panel_setting_chime = R.string.ipc_panel_setting_chime;

    private StringRes12() {
    }
}
