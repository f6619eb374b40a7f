package unnamed;

/** Dimension ids of the app shell (the home screen's bottom tab bar). */
public final class AppShellDimen {
    public static final int ty_appshell_tab_height = R.dimen.ty_appshell_tab_height;

    private AppShellDimen() {
    }
}
