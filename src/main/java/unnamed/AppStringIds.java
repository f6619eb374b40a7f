/*
 * Holds a flat table of public static int constants named like UI text keys, from action-bar and
 * search labels to Google Play services prompts and date-picker strings. Other code refers to
 * these numbers by name; the class has no behaviour beyond them. Most are compile-time constants,
 * but two are blank finals assigned in the static block, which changes how other classes see them.
 * Throughout the table, the values rise with the alphabetical order of the names.
 */
package unnamed;

/**
 * Final and holding only static members, so it is used through the class name and cannot be
 * extended.
 */
public final class AppStringIds {
    /**
     * Fields with a constant initialiser are inlined into each class that reads them when that
     * class is compiled, so a changed value reaches those classes only after they are rebuilt. The
     * 27 abc_ entries take consecutive values, 2131951704 to 2131951730.
     */
    public static final int abc_action_bar_home_description = 2131951704;
    public static final int abc_action_bar_up_description = 2131951705;
    public static final int abc_action_menu_overflow_description = 2131951706;
    public static final int abc_action_mode_done = 2131951707;
    public static final int abc_activity_chooser_view_see_all = 2131951708;
    public static final int abc_activitychooserview_choose_application = 2131951709;
    public static final int abc_capital_off = 2131951710;
    public static final int abc_capital_on = 2131951711;
    public static final int abc_menu_alt_shortcut_label = 2131951712;
    public static final int abc_menu_ctrl_shortcut_label = 2131951713;
    public static final int abc_menu_delete_shortcut_label = 2131951714;
    public static final int abc_menu_enter_shortcut_label = 2131951715;
    public static final int abc_menu_function_shortcut_label = 2131951716;
    public static final int abc_menu_meta_shortcut_label = 2131951717;
    public static final int abc_menu_shift_shortcut_label = 2131951718;
    public static final int abc_menu_space_shortcut_label = 2131951719;
    public static final int abc_menu_sym_shortcut_label = 2131951720;
    public static final int abc_prepend_shortcut_label = 2131951721;
    public static final int abc_search_hint = 2131951722;
    public static final int abc_searchview_description_clear = 2131951723;
    public static final int abc_searchview_description_query = 2131951724;
    public static final int abc_searchview_description_search = 2131951725;
    public static final int abc_searchview_description_submit = 2131951726;
    public static final int abc_searchview_description_voice = 2131951727;
    public static final int abc_shareactionprovider_share_with = 2131951728;
    public static final int abc_shareactionprovider_share_with_application = 2131951729;
    public static final int abc_toolbar_collapse_description = 2131951730;

    public static final int app_name = 2131951960;

    public static final int appbar_scrolling_view_behavior = 2131951986;
    /**
     * Declared without an initialiser and assigned in the static block, so it is not a constant
     * expression. Readers fetch it at run time, which triggers this class's initialisation, and it
     * cannot serve as a switch case label.
     */
    public static final int bluemesh_device_add_group_full;
    public static final int bottom_sheet_behavior = 2131952490;
    /**
     * The three character_counter_ entries are consecutive, 2131952644 to 2131952646.
     */
    public static final int character_counter_content_description = 2131952644;
    public static final int character_counter_overflowed_content_description = 2131952645;
    public static final int character_counter_pattern = 2131952646;
    public static final int chip_text = 2131952659;
    public static final int clear_text_end_icon_content_description = 2131952671;
    /**
     * The 15 common_google_play_services_ entries take consecutive values, 2131952690 to
     * 2131952704, and the three common_ entries after them continue the run to 2131952707.
     */
    public static final int common_google_play_services_enable_button = 2131952690;
    public static final int common_google_play_services_enable_text = 2131952691;
    public static final int common_google_play_services_enable_title = 2131952692;
    public static final int common_google_play_services_install_button = 2131952693;
    public static final int common_google_play_services_install_text = 2131952694;
    public static final int common_google_play_services_install_title = 2131952695;
    public static final int common_google_play_services_notification_channel_name = 2131952696;
    public static final int common_google_play_services_notification_ticker = 2131952697;
    public static final int common_google_play_services_unknown_issue = 2131952698;
    public static final int common_google_play_services_unsupported_text = 2131952699;
    public static final int common_google_play_services_update_button = 2131952700;
    public static final int common_google_play_services_update_text = 2131952701;
    public static final int common_google_play_services_update_title = 2131952702;
    public static final int common_google_play_services_updating_text = 2131952703;
    public static final int common_google_play_services_wear_update_text = 2131952704;
    public static final int common_open_on_phone = 2131952705;
    public static final int common_signin_button_text = 2131952706;
    public static final int common_signin_button_text_long = 2131952707;
    public static final int error_icon_content_description = 2131953213;
    public static final int exposed_dropdown_menu_content_description = 2131953275;
    /**
     * The two fab_ entries are adjacent values, 2131953281 and 2131953282.
     */
    public static final int fab_transformation_scrim_behavior = 2131953281;
    public static final int fab_transformation_sheet_behavior = 2131953282;
    public static final int hide_bottom_view_on_scroll_behavior = 2131953582;
    public static final int icon_content_description = 2131954370;
    /**
     * The 34 mtrl_ entries take consecutive values, 2131956026 to 2131956059.
     */
    public static final int mtrl_badge_numberless_content_description = 2131956026;
    public static final int mtrl_chip_close_icon_content_description = 2131956027;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131956028;
    public static final int mtrl_picker_a11y_next_month = 2131956029;
    public static final int mtrl_picker_a11y_prev_month = 2131956030;
    public static final int mtrl_picker_announce_current_selection = 2131956031;
    public static final int mtrl_picker_cancel = 2131956032;
    public static final int mtrl_picker_confirm = 2131956033;
    public static final int mtrl_picker_date_header_selected = 2131956034;
    public static final int mtrl_picker_date_header_title = 2131956035;
    public static final int mtrl_picker_date_header_unselected = 2131956036;
    public static final int mtrl_picker_day_of_week_column_header = 2131956037;
    public static final int mtrl_picker_invalid_format = 2131956038;
    public static final int mtrl_picker_invalid_format_example = 2131956039;
    public static final int mtrl_picker_invalid_format_use = 2131956040;
    public static final int mtrl_picker_invalid_range = 2131956041;
    public static final int mtrl_picker_navigate_to_year_description = 2131956042;
    public static final int mtrl_picker_out_of_range = 2131956043;
    public static final int mtrl_picker_range_header_only_end_selected = 2131956044;
    public static final int mtrl_picker_range_header_only_start_selected = 2131956045;
    public static final int mtrl_picker_range_header_selected = 2131956046;
    public static final int mtrl_picker_range_header_title = 2131956047;
    public static final int mtrl_picker_range_header_unselected = 2131956048;
    public static final int mtrl_picker_save = 2131956049;
    public static final int mtrl_picker_text_input_date_hint = 2131956050;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131956051;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131956052;
    public static final int mtrl_picker_text_input_day_abbr = 2131956053;
    public static final int mtrl_picker_text_input_month_abbr = 2131956054;
    public static final int mtrl_picker_text_input_year_abbr = 2131956055;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131956056;
    public static final int mtrl_picker_toggle_to_day_selection = 2131956057;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131956058;
    public static final int mtrl_picker_toggle_to_year_selection = 2131956059;
    public static final int password_toggle_content_description = 2131956291;
    /**
     * The four path_ entries are consecutive, 2131956294 to 2131956297.
     */
    public static final int path_password_eye = 2131956294;
    public static final int path_password_eye_mask_strike_through = 2131956295;
    public static final int path_password_eye_mask_visible = 2131956296;
    public static final int path_password_strike_through = 2131956297;
    public static final int search_menu_title = 2131956867;
    /**
     * Uses the same blank-final pattern as bluemesh_device_add_group_full. Its value, assigned
     * below, still falls between search_menu_title and status_bar_notification_info_overflow in
     * the ascending order.
     */
    public static final int state_abnormal;
    public static final int status_bar_notification_info_overflow = 2131957284;

    static {
        bluemesh_device_add_group_full = 2131952465;
        state_abnormal = 2131957282;
    }
}
