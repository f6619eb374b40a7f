package unnamed;

/** Toolbar menus. */
public final class MenuResources {
    public static final int personal_more_order = R.menu.personal_more_order;

    private MenuResources() {
    }
}
