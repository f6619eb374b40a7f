/*
 * Integer resource ids held as named constants, so code can pass them to resource lookups by name
 * instead of as raw numbers.
 */
package unnamed;

public final class ResourceIds4 {
	public static final int abc_action_bar_home_description = 0x7f130058;

	public static final int abc_action_bar_up_description = 0x7f130059;

	public static final int abc_action_menu_overflow_description = 0x7f13005a;

	public static final int abc_action_mode_done = 0x7f13005b;

	public static final int abc_activity_chooser_view_see_all = 0x7f13005c;

	public static final int abc_activitychooserview_choose_application = 0x7f13005d;

	public static final int abc_capital_off = 0x7f13005e;

	public static final int abc_capital_on = 0x7f13005f;

	public static final int abc_menu_alt_shortcut_label = 0x7f130060;

	public static final int abc_menu_ctrl_shortcut_label = 0x7f130061;

	public static final int abc_menu_delete_shortcut_label = 0x7f130062;

	public static final int abc_menu_enter_shortcut_label = 0x7f130063;

	public static final int abc_menu_function_shortcut_label = 0x7f130064;

	public static final int abc_menu_meta_shortcut_label = 0x7f130065;

	public static final int abc_menu_shift_shortcut_label = 0x7f130066;

	public static final int abc_menu_space_shortcut_label = 0x7f130067;

	public static final int abc_menu_sym_shortcut_label = 0x7f130068;

	public static final int abc_prepend_shortcut_label = 0x7f130069;

	public static final int abc_search_hint = 0x7f13006a;

	public static final int abc_searchview_description_clear = 0x7f13006b;

	public static final int abc_searchview_description_query = 0x7f13006c;

	public static final int abc_searchview_description_search = 0x7f13006d;

	public static final int abc_searchview_description_submit = 0x7f13006e;

	public static final int abc_searchview_description_voice = 0x7f13006f;

	public static final int abc_shareactionprovider_share_with = 0x7f130070;

	public static final int abc_shareactionprovider_share_with_application = 0x7f130071;

	public static final int abc_toolbar_collapse_description = 0x7f130072;

	/**
	 * Declared without an initializer and assigned in the static block, so unlike the other fields
	 * it is not a compile-time constant: other classes read it from this class at run time instead
	 * of copying the value into their own code, and it can't be used as a switch case label.
	 */
	public static final int custom_app_sign;

	public static final int search_menu_title = 0x7f131483;

	public static final int status_bar_notification_info_overflow = 0x7f131624;

	static {
		// Runs once when the class is initialized; the field must be assigned exactly once here or
		// the class won't compile.
		custom_app_sign = 0x7f130510;
	}
}
