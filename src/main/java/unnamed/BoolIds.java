package unnamed;

/** Build switches of the personal centre menus. */
public final class BoolIds {
    public static final int is_about_menu_faq_need = R.bool.is_about_menu_faq_need;
    public static final int is_recommend_service_support = R.bool.is_recommend_service_support;
    public static final int is_scan_support = R.bool.is_scan_support;

    private BoolIds() {
    }
}
