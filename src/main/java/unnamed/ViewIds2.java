/*
 * Holds int constants named after view and tag identifiers, sorted by name in character-code
 * order, with values rising in the same order, and no behaviour of its own. Every constant except
 * iv_point_map is a compile-time constant, which Java copies into any class that reads it.
 */
package unnamed;

/**
 * Final and holding fields only; the static block is its single piece of code.
 */
public final class ViewIds2 {
   /**
    * Values count up with the name order: accessibility_action_clickable_span is 2131361817, and
    * the custom actions start at the next value, 2131361818.
    */
   public static final int accessibility_action_clickable_span = 2131361817;
   public static final int accessibility_custom_action_0 = 2131361818;
   public static final int accessibility_custom_action_1 = 2131361819;
   /**
    * Names sort as strings, so accessibility_custom_action_10 (2131361820) comes right after _1
    * (2131361819) and before _2 (2131361830).
    */
   public static final int accessibility_custom_action_10 = 2131361820;
   public static final int accessibility_custom_action_11 = 2131361821;
   public static final int accessibility_custom_action_12 = 2131361822;
   public static final int accessibility_custom_action_13 = 2131361823;
   public static final int accessibility_custom_action_14 = 2131361824;
   public static final int accessibility_custom_action_15 = 2131361825;
   public static final int accessibility_custom_action_16 = 2131361826;
   public static final int accessibility_custom_action_17 = 2131361827;
   public static final int accessibility_custom_action_18 = 2131361828;
   public static final int accessibility_custom_action_19 = 2131361829;
   public static final int accessibility_custom_action_2 = 2131361830;
   public static final int accessibility_custom_action_20 = 2131361831;
   public static final int accessibility_custom_action_21 = 2131361832;
   public static final int accessibility_custom_action_22 = 2131361833;
   public static final int accessibility_custom_action_23 = 2131361834;
   public static final int accessibility_custom_action_24 = 2131361835;
   public static final int accessibility_custom_action_25 = 2131361836;
   public static final int accessibility_custom_action_26 = 2131361837;
   public static final int accessibility_custom_action_27 = 2131361838;
   public static final int accessibility_custom_action_28 = 2131361839;
   public static final int accessibility_custom_action_29 = 2131361840;
   /**
    * Ending the run, _3 is 2131361841 and _9 is 2131361849, so the 32 custom actions fill
    * 2131361818 through 2131361849 with no gap.
    */
   public static final int accessibility_custom_action_3 = 2131361841;
   public static final int accessibility_custom_action_30 = 2131361842;
   public static final int accessibility_custom_action_31 = 2131361843;
   public static final int accessibility_custom_action_4 = 2131361844;
   public static final int accessibility_custom_action_5 = 2131361845;
   public static final int accessibility_custom_action_6 = 2131361846;
   public static final int accessibility_custom_action_7 = 2131361847;
   public static final int accessibility_custom_action_8 = 2131361848;
   public static final int accessibility_custom_action_9 = 2131361849;
   /**
    * action0 at 2131361853 leaves a gap of three after the custom actions, so a value here cannot
    * be worked out from its neighbour.
    */
   public static final int action0 = 2131361853;
   public static final int action_bar = 2131361860;
   public static final int action_bar_activity_content = 2131361861;
   public static final int action_bar_container = 2131361862;
   /**
    * action_bar_container is 2131361862 and action_bar_root is 2131361864; the value between them
    * is not defined in this class.
    */
   public static final int action_bar_root = 2131361864;
   public static final int action_bar_spinner = 2131361865;
   public static final int action_bar_subtitle = 2131361866;
   public static final int action_bar_title = 2131361867;
   public static final int action_container = 2131361874;
   public static final int action_context_bar = 2131361875;
   public static final int action_divider = 2131361884;
   public static final int action_image = 2131361905;
   public static final int action_menu_divider = 2131361911;
   public static final int action_menu_presenter = 2131361913;
   public static final int action_mode_bar = 2131361916;
   public static final int action_mode_bar_stub = 2131361917;
   public static final int action_mode_close_button = 2131361918;
   public static final int action_text = 2131361940;
   /**
    * An underscore sorts before a lowercase letter, so action_text (2131361940) precedes actions
    * (2131361944); a capital sorts before an underscore, so later listMode precedes list_item.
    */
   public static final int actions = 2131361944;
   public static final int activity_chooser_view_content = 2131361945;
   public static final int add = 2131361949;
   public static final int alertTitle = 2131362008;
   public static final int async = 2131362066;
   public static final int blocking = 2131362103;
   public static final int bottom = 2131362107;
   public static final int buttonPanel = 2131362215;
   public static final int cancel_action = 2131362365;
   public static final int checkbox = 2131362416;
   public static final int checked = 2131362417;
   public static final int chronometer = 2131362426;
   public static final int content = 2131362525;
   public static final int contentPanel = 2131362526;
   public static final int custom = 2131362553;
   public static final int customPanel = 2131362554;
   public static final int decor_content_parent = 2131362587;
   public static final int default_activity_button = 2131362588;
   public static final int dialog_button = 2131362636;
   public static final int edit_query = 2131362702;
   public static final int end = 2131362733;
   public static final int end_padder = 2131362737;
   public static final int expand_activities_button = 2131362854;
   public static final int expanded_menu = 2131362856;
   public static final int forever = 2131362946;
   public static final int group_divider = 2131363003;
   public static final int home = 2131363045;
   public static final int icon = 2131363078;
   public static final int icon_group = 2131363084;
   public static final int image = 2131363097;
   public static final int info = 2131363154;
   public static final int italic = 2131363172;
   /**
    * Declared without an initializer and set in the static block, so it is not a compile-time
    * constant: readers fetch it from this class at run time instead of copying the number.
    */
   public static final int iv_point_map;
   public static final int left = 2131363666;
   public static final int line1 = 2131363684;
   public static final int line3 = 2131363685;
   public static final int listMode = 2131363695;
   public static final int list_item = 2131363699;
   public static final int media_actions = 2131363996;
   public static final int message = 2131364034;
   public static final int multiply = 2131364181;
   /**
    * none and normal are consecutive, 2131364239 and 2131364240, followed by the three
    * notification_ constants at 2131364243 to 2131364245.
    */
   public static final int none = 2131364239;
   public static final int normal = 2131364240;
   public static final int notification_background = 2131364243;
   public static final int notification_main_column = 2131364244;
   public static final int notification_main_column_container = 2131364245;
   public static final int off = 2131364270;
   public static final int on = 2131364272;
   public static final int parentPanel = 2131364327;
   public static final int progress_circular = 2131364428;
   public static final int progress_horizontal = 2131364431;
   public static final int radio = 2131364488;
   public static final int right = 2131364565;
   public static final int right_icon = 2131364574;
   public static final int right_side = 2131364578;
   public static final int screen = 2131364960;
   /**
    * scrollIndicatorDown, scrollIndicatorUp and scrollView run from 2131364962 to 2131364964,
    * matching their sort order.
    */
   public static final int scrollIndicatorDown = 2131364962;
   public static final int scrollIndicatorUp = 2131364963;
   public static final int scrollView = 2131364964;
   /**
    * The search_ constants span 2131365005 to 2131365019; 2131365009, 2131365011 to 2131365013 and
    * 2131365018 have no name here.
    */
   public static final int search_badge = 2131365005;
   public static final int search_bar = 2131365006;
   public static final int search_button = 2131365007;
   public static final int search_close_btn = 2131365008;
   public static final int search_edit_frame = 2131365010;
   public static final int search_go_btn = 2131365014;
   public static final int search_mag_icon = 2131365015;
   public static final int search_plate = 2131365016;
   public static final int search_src_text = 2131365017;
   public static final int search_voice_btn = 2131365019;
   public static final int select_dialog_listview = 2131365036;
   public static final int shortcut = 2131365054;
   public static final int spacer = 2131365103;
   public static final int split_action_bar = 2131365116;
   /**
    * The three src_ constants are consecutive, 2131365121 to 2131365123, in the name order atop,
    * in, over.
    */
   public static final int src_atop = 2131365121;
   public static final int src_in = 2131365122;
   public static final int src_over = 2131365123;
   public static final int start = 2131365129;
   public static final int status_bar_latest_event_content = 2131365148;
   public static final int sticker_layout = 2131365155;
   public static final int submenuarrow = 2131365175;
   public static final int submit_area = 2131365176;
   public static final int tabMode = 2131365205;
   /**
    * The tag_ constants run from 2131365217 to 2131365228, with gaps at 2131365221 to 2131365223
    * and at 2131365225.
    */
   public static final int tag_accessibility_actions = 2131365217;
   public static final int tag_accessibility_clickable_spans = 2131365218;
   public static final int tag_accessibility_heading = 2131365219;
   public static final int tag_accessibility_pane_title = 2131365220;
   public static final int tag_screen_reader_focusable = 2131365224;
   public static final int tag_transition_group = 2131365226;
   public static final int tag_unhandled_key_event_manager = 2131365227;
   public static final int tag_unhandled_key_listeners = 2131365228;
   /**
    * text is 2131365236 and text2 is 2131365238, so the value between them is unnamed here; the
    * textSpacer pair follows at 2131365240 and 2131365241.
    */
   public static final int text = 2131365236;
   public static final int text2 = 2131365238;
   public static final int textSpacerNoButtons = 2131365240;
   public static final int textSpacerNoTitle = 2131365241;
   public static final int time = 2131365265;
   /**
    * title, titleDividerNoCustom and title_template are 2131365272, 2131365273 and 2131365279,
    * again with the capital sorting before the underscore.
    */
   public static final int title = 2131365272;
   public static final int titleDividerNoCustom = 2131365273;
   public static final int title_template = 2131365279;
   public static final int top = 2131365308;
   public static final int topPanel = 2131365310;
   /**
    * The largest jump in the list is here: topPanel is 2131365310 and unchecked is 2131366371, a
    * gap of 1061.
    */
   public static final int unchecked = 2131366371;
   public static final int uniform = 2131366372;
   public static final int up = 2131366376;
   /**
    * wrap_content, at 2131366541, is the highest value and the last name in sort order.
    */
   public static final int wrap_content = 2131366541;

   static {
      // Assigned here rather than inline, so changing this value needs only this class rebuilt,
      // while changing any other constant means rebuilding every class that reads it.
      iv_point_map = 2131363506;
   }
}
