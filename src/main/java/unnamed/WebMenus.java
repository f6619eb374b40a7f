package unnamed;

/** Menus of the in-app web page, from the generated R. */
public final class WebMenus {
    public static final int hy_menu_config = R.menu.hy_menu_config;
}
