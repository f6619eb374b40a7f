/*
 * Integer resource id constants. All of them are compile-time constants except btn_line_login,
 * which is assigned in the static initializer.
 */
package unnamed;

public final class ResourceIds8 {
    public static final int abc_action_bar_home_description = 2131951704;
    public static final int abc_action_bar_up_description = 2131951705;
    public static final int abc_action_menu_overflow_description = 2131951706;
    public static final int abc_action_mode_done = 2131951707;
    public static final int abc_activity_chooser_view_see_all = 2131951708;
    public static final int abc_activitychooserview_choose_application = 2131951709;
    public static final int abc_capital_off = 2131951710;
    public static final int abc_capital_on = 2131951711;
    public static final int abc_search_hint = 2131951722;
    public static final int abc_searchview_description_clear = 2131951723;
    public static final int abc_searchview_description_query = 2131951724;
    public static final int abc_searchview_description_search = 2131951725;
    public static final int abc_searchview_description_submit = 2131951726;
    public static final int abc_searchview_description_voice = 2131951727;
    public static final int abc_shareactionprovider_share_with = 2131951728;
    public static final int abc_shareactionprovider_share_with_application = 2131951729;
    public static final int abc_toolbar_collapse_description = 2131951730;
    public static final int appbar_scrolling_view_behavior = 2131951986;
    public static final int bottom_sheet_behavior = 2131952490;
    /**
     * Declared as a blank final and assigned exactly once in the static block below; Java rejects
     * any second assignment.
     */
    public static final int btn_line_login;
    public static final int character_counter_pattern = 2131952646;
    public static final int password_toggle_content_description = 2131956291;
    public static final int path_password_eye = 2131956294;
    public static final int path_password_eye_mask_strike_through = 2131956295;
    public static final int path_password_eye_mask_visible = 2131956296;
    public static final int path_password_strike_through = 2131956297;
    public static final int search_menu_title = 2131956867;
    public static final int search_no_fiend = 2131956868;
    public static final int search_no_group = 2131956869;
    public static final int search_no_results = 2131956870;
    public static final int select_tab_friends = 2131956879;
    public static final int select_tab_groups = 2131956880;
    public static final int select_target_search_hint = 2131956881;
    public static final int select_target_title = 2131956882;
    public static final int status_bar_notification_info_overflow = 2131957284;

    static {
        // Because the declaration has no constant initializer, code that uses btn_line_login reads
        // the field at run time instead of a copied literal.
        btn_line_login = 2131952495;
    }
}
