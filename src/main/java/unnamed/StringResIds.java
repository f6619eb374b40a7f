/*
 * Integer id constants, one per string name; values rise with the alphabetical order of the names,
 * and names sharing a prefix often take consecutive values.
 */
package unnamed;

public final class StringResIds {
    /**
     * The abc_ group takes 27 consecutive values from 2131951704 to 2131951730. Like every field
     * here except biometric_finger_error_tip, each is a compile-time constant, so code that reads
     * it has the value copied in when it is compiled and must be recompiled if the value changes.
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
    /**
     * app_name and appbar_scrolling_view_behavior stand apart from the abc_ run, with gaps before
     * and between them.
     */
    public static final int app_name = 2131951960;
    public static final int appbar_scrolling_view_behavior = 2131951986;
    /**
     * The auto_test_ names do not form one run: only the dialog entries from 2131952116 to
     * 2131952131 are consecutive, while the rest are scattered between 2131952010 and 2131952415.
     */
    public static final int auto_test_add_smart_task = 2131952010;
    public static final int auto_test_auto_left_delete = 2131952039;
    public static final int auto_test_dialog_button_list_item = 2131952116;
    public static final int auto_test_dialog_cancel = 2131952117;
    public static final int auto_test_dialog_confirm = 2131952118;
    public static final int auto_test_dialog_delete = 2131952119;
    public static final int auto_test_dialog_edit = 2131952120;
    public static final int auto_test_dialog_list = 2131952121;
    public static final int auto_test_dialog_modify = 2131952122;
    public static final int auto_test_dialog_smart_colour = 2131952123;
    public static final int auto_test_dialog_smart_icon = 2131952124;
    public static final int auto_test_dialog_smart_picture = 2131952125;
    public static final int auto_test_dialog_switch_list_item = 2131952126;
    public static final int auto_test_dialog_viewpager_add = 2131952127;
    public static final int auto_test_dialog_viewpager_del = 2131952128;
    public static final int auto_test_dialog_viewpager_progress = 2131952129;
    public static final int auto_test_dialog_viewpager_sb_list_item = 2131952130;
    public static final int auto_test_dialog_viewpager_sb_progress = 2131952131;
    public static final int auto_test_page_tab = 2131952265;
    public static final int auto_test_scene_name = 2131952307;
    public static final int auto_test_search_country = 2131952322;
    public static final int auto_test_search_list = 2131952324;
    public static final int auto_test_search_visitor = 2131952329;
    public static final int auto_test_smart_add = 2131952368;
    public static final int auto_test_timezone_list = 2131952410;
    public static final int auto_test_timezone_search = 2131952411;
    public static final int auto_test_toolbar_right_save = 2131952415;
    /**
     * Declared without a value and assigned in the static block below, so it is not a constant
     * expression: readers fetch it at run time, and unlike the other fields it cannot serve as a
     * switch case label.
     */
    public static final int biometric_finger_error_tip;
    /**
     * The order by name still matches the order by value here, since bottom_sheet_behavior at
     * 2131952490 follows biometric_finger_error_tip at 2131952435.
     */
    public static final int bottom_sheet_behavior = 2131952490;
    /**
     * cancel and ty_cancel are separate constants with different values, 2131952578 and
     * 2131958222, so one cannot stand in for the other.
     */
    public static final int cancel = 2131952578;
    /**
     * The three character_counter_ values are consecutive, from 2131952644 to 2131952646.
     */
    public static final int character_counter_content_description = 2131952644;
    public static final int character_counter_overflowed_content_description = 2131952645;
    public static final int character_counter_pattern = 2131952646;
    public static final int chip_text = 2131952659;
    public static final int clear_text_end_icon_content_description = 2131952671;
    /**
     * The common_ group of 18 names runs without gaps from 2131952690 to 2131952707:
     * google_play_services entries first, then the open-on-phone and sign-in texts.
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
    /**
     * drawer_closed and drawer_open hold adjacent values, 2131953158 and 2131953159.
     */
    public static final int drawer_closed = 2131953158;
    public static final int drawer_open = 2131953159;
    public static final int error_icon_content_description = 2131953213;
    public static final int exposed_dropdown_menu_content_description = 2131953275;
    public static final int fab_transformation_scrim_behavior = 2131953281;
    public static final int fab_transformation_sheet_behavior = 2131953282;
    public static final int finish = 2131953415;
    public static final int hide_bottom_view_on_scroll_behavior = 2131953582;
    public static final int icon_content_description = 2131954370;
    /**
     * loading and loading_default_messsage hold adjacent values, 2131955713 and 2131955714.
     */
    public static final int loading = 2131955713;
    public static final int loading_default_messsage = 2131955714;
    /**
     * The mtrl_ group is one gapless run of 34 values from 2131956026 to 2131956059: badge and
     * chip entries first, then the picker entries.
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
    /**
     * password_toggle_content_description is 2131956291, and the four path_password_ entries
     * follow from 2131956294 to 2131956297.
     */
    public static final int password_toggle_content_description = 2131956291;
    public static final int path_password_eye = 2131956294;
    public static final int path_password_eye_mask_strike_through = 2131956295;
    public static final int path_password_eye_mask_visible = 2131956296;
    public static final int path_password_strike_through = 2131956297;
    /**
     * The five recycler_swipe_ values run consecutively from 2131956507 to 2131956511.
     */
    public static final int recycler_swipe_click_load_more = 2131956507;
    public static final int recycler_swipe_data_empty = 2131956508;
    public static final int recycler_swipe_load_error = 2131956509;
    public static final int recycler_swipe_load_more_message = 2131956510;
    public static final int recycler_swipe_more_not = 2131956511;
    public static final int save = 2131956610;
    /**
     * The scene_ names are spread between 2131956706 and 2131956840; only the three time-unit
     * entries, 2131956833 to 2131956835, are consecutive.
     */
    public static final int scene_end_time = 2131956706;
    public static final int scene_next_day = 2131956754;
    public static final int scene_start_time = 2131956812;
    public static final int scene_time_unit_hour = 2131956833;
    public static final int scene_time_unit_minute = 2131956834;
    public static final int scene_time_unit_second = 2131956835;
    public static final int scene_today = 2131956840;
    /**
     * search and search_menu_title are 2131956863 and 2131956867, four apart.
     */
    public static final int search = 2131956863;
    public static final int search_menu_title = 2131956867;
    /**
     * status_bar_notification_info_overflow, success and tangram_namespace fall between 2131957284
     * and 2131957312, with gaps between them.
     */
    public static final int status_bar_notification_info_overflow = 2131957284;
    public static final int success = 2131957292;
    public static final int tangram_namespace = 2131957312;
    /**
     * timer_am and timer_pm are six apart, at 2131957584 and 2131957590.
     */
    public static final int timer_am = 2131957584;
    public static final int timer_pm = 2131957590;
    /**
     * The ty_ names span 2131958222 to 2131959701; the four ty_home_tip_ entries form their only
     * consecutive run, from 2131958678 to 2131958681.
     */
    public static final int ty_cancel = 2131958222;
    public static final int ty_confirm = 2131958256;
    public static final int ty_countdown_start = 2131958292;
    public static final int ty_home_tip_refresh_over = 2131958678;
    public static final int ty_home_tip_refresh_release = 2131958679;
    public static final int ty_home_tip_refresh_start = 2131958680;
    public static final int ty_home_tip_refreshing = 2131958681;
    public static final int ty_simple_confirm_title = 2131959651;
    public static final int ty_smart_scene_pop_know = 2131959701;
    /**
     * The two uispecs_ switch values are adjacent, and warn, at 2131959961, is the largest value
     * in the class.
     */
    public static final int uispecs_switch_close = 2131959866;
    public static final int uispecs_switch_open = 2131959867;
    public static final int warn = 2131959961;

    static {
        // Runs once at class initialisation, so every read after the class has loaded sees
        // 2131952435.
        biometric_finger_error_tip = 2131952435;
    }
}
