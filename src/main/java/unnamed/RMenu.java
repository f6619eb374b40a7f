package unnamed;

/** Menus of the network diagnosis pages; values come from R. */
public final class RMenu {
    private RMenu() {
    }

    public static final int net_diagnosis_menu_log = R.menu.net_diagnosis_menu_log;
}
