package unnamed;

/** View ids of the energy dashboard's pages; values come from R. */
public final class IdRes {
    private IdRes() {
    }

    public static final int toolbar_title = R.id.toolbar_title;
    public static final int iv_menu_left = R.id.iv_menu_left;
    public static final int panel_container = R.id.panel_container;
    public static final int tv_refresh = R.id.tv_refresh;
}
