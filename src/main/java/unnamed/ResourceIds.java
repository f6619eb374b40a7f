/*
 * Collects view-id and string-resource constants under plain names, each copied from the generated
 * R class, so other code can refer to ResourceIds instead of R. Most entries come from R.id. A
 * block near the end comes from R.string and is followed by one more R.id entry. Every value is
 * whatever int the resource build assigns.
 */
package unnamed;

/**
 * Resource ints can change whenever resources are rebuilt. Use these values only within the
 * running build; never store them or compare them with saved numbers.
 */
public final class ResourceIds {
    /** The dealer-code binding page. */
    public static final int et_code = R.id.et_code;
    /**
     * The binding-page group continues here through tv_error. Each constant has the same name as
     * the R.id field it copies.
     */
    public static final int tv_next = R.id.tv_next;
    public static final int cl_error = R.id.cl_error;
    public static final int cl_bind_success = R.id.cl_bind_success;
    public static final int tv_logout = R.id.tv_logout;
    /**
     * tv_logout and tv_logout2 are separate id resources, so code bound to one view's id does not
     * reach the other.
     */
    public static final int tv_logout2 = R.id.tv_logout2;
    public static final int tv_skip = R.id.tv_skip;
    public static final int tv_reconnect = R.id.tv_reconnect;
    public static final int tv_error = R.id.tv_error;
    /** The dealer-code management page. */
    public static final int tv_code = R.id.tv_code;
    public static final int tv_change = R.id.tv_change;
    public static final int forbidden_layout = R.id.forbidden_layout;
    public static final int polygon_forbidden_layout = R.id.polygon_forbidden_layout;
    public static final int polygon_sticker_layout = R.id.polygon_sticker_layout;
    public static final int spit_map = R.id.spit_map;
    public static final int sticker_layout = R.id.sticker_layout;
    /**
     * The panel_laser constants share one prefix and are all R.id values. findViewById finds them
     * only on a layout that declares those ids and returns null otherwise.
     */
    public static final int panel_laser_texture_layer = R.id.panel_laser_texture_layer;
    public static final int panel_laser_virtual_map_layer = R.id.panel_laser_virtual_map_layer;
    public static final int panel_laser_virtual_wall_layer = R.id.panel_laser_virtual_wall_layer;
    public static final int panel_laser_virtual_pile_layer = R.id.panel_laser_virtual_pile_layer;
    public static final int panel_laser_virtual_path_layer = R.id.panel_laser_virtual_path_layer;
    public static final int panel_laser_appoint_iv = R.id.panel_laser_appoint_iv;
    public static final int panel_laser_room_property_view = R.id.panel_laser_room_property_view;
    public static final int panel_laser_materials_view = R.id.panel_laser_materials_view;
    public static final int panel_laser_map_scale_layout = R.id.panel_laser_map_scale_layout;

    /**
     * Short generic names such as info, image and text are single entries in the merged R.id
     * namespace. One constant serves every layout that declares an id with that name.
     */
    public static final int info = R.id.info;
    public static final int list_item=R.id.list_item;
    public static final int image = R.id.image;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int tabMode = R.id.tabMode;



    /**
     * Like every entry here, these are lookup keys only. A view is found only in a hierarchy whose
     * layout declares the same id.
     */
    public static final int scrollView = R.id.scrollView;
    public static final int message = R.id.message;
    public static final int parentPanel = R.id.parentPanel;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int content = R.id.content;
    public static final int topPanel = R.id.topPanel;
    public static final int title = R.id.title;
    public static final int icon = R.id.icon;
    public static final int customPanel = R.id.customPanel;
    public static final int contentPanel = R.id.contentPanel;
    public static final int alertTitle = R.id.alertTitle;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    public static final int submit_area = R.id.submit_area;


    public static final int end_padder = R.id.end_padder;
    public static final int action0 = R.id.action0;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int time = R.id.time;

    /**
     * The notification_ and status_bar_ prefixes mean nothing to the code; these are plain R.id
     * ints like the rest.
     */
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;


    public static final int cancel_action = R.id.cancel_action;
    public static final int actions = R.id.actions;
    public static final int custom = R.id.custom;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;

    /**
     * Thirty-two constants numbered 0 to 31 follow, as separate fields with no array. Code that
     * needs them by index must map each number to its field itself, and a new number needs a new
     * line here.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    /**
     * Being application id resources, any of these entries, including the tag_ ones, is accepted
     * as a key by View.setTag(int, Object). That method rejects keys that are not application id
     * resources with IllegalArgumentException.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int notification_background = R.id.notification_background;
    public static final int media_actions = R.id.media_actions;
    public static final int chronometer = R.id.chronometer;
    public static final int forever = R.id.forever;
    public static final int radio = R.id.radio;
    public static final int dialog_button = R.id.dialog_button;
    /**
     * none, normal, uniform and the src_ names are ordinary id ints here. Nothing in this class
     * links them to any mode or attribute value.
     */
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int uniform = R.id.uniform;

    public static final int screen = R.id.screen;

    public static final int listMode = R.id.listMode;

    public static final int action_image = R.id.action_image;

    public static final int add = R.id.add;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int group_divider = R.id.group_divider;
    public static final int up = R.id.up;
    public static final int home = R.id.home;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int multiply = R.id.multiply;
    public static final int all = R.id.all;
    public static final int checked = R.id.checked;
    public static final int unchecked = R.id.unchecked;
    public static final int blocking = R.id.blocking;
    public static final int edit_query = R.id.edit_query;
    public static final int search_plate = R.id.search_plate;
    public static final int end = R.id.end;


    /**
     * left, right, top, on and off are R.id values. They are not interchangeable with any platform
     * constant of the same name.
     */
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int left = R.id.left;
    public static final int right = R.id.right;
    public static final int top = R.id.top;
    public static final int spacer = R.id.spacer;
    public static final int off = R.id.off;
    public static final int on = R.id.on;



    public static final int search_button = R.id.search_button;


    public static final int action_divider = R.id.action_divider;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_close_button = R.id.action_mode_close_button;

    public static final int action_text = R.id.action_text;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int expand_activities_button = R.id.expand_activities_button;

    public static final int async = R.id.async;
    public static final int italic = R.id.italic;
    public static final int bottom = R.id.bottom;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int wrap_content = R.id.wrap_content;

    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;

    public static final int shortcut = R.id.shortcut;
    public static final int icon_group = R.id.icon_group;

    public static final int start = R.id.start;

    public static final int title_template = R.id.title_template;
    public static final int checkbox = R.id.checkbox;
    /**
     * map, path and pile are id entries of their own; the same words inside the panel_laser names
     * belong to separate constants.
     */
    public static final int map = R.id.map;
    public static final int path = R.id.path;
    public static final int pile = R.id.pile;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;

    /**
     * The entries from miniapp_exception_icon through miniapp_layout_skeleton are listed together.
     * Each is an independent R.id value with no numeric relation to its neighbours, since the
     * build assigns the numbers.
     */
    public static final int miniapp_exception_icon = R.id.miniapp_exception_icon;
    public static final int miniapp_exception_title = R.id.miniapp_exception_title;
    public static final int miniapp_exception_content = R.id.miniapp_exception_content;
    public static final int miniapp_exception_button = R.id.miniapp_exception_button;
    public static final int gzl_toolbar = R.id.gzl_toolbar;
    public static final int webview_container = R.id.webview_container;
    public static final int swipe_layout_container = R.id.swipe_layout_container;
    public static final int progress_webview_loading = R.id.progress_webview_loading;
    public static final int gzl_capsule_view = R.id.gzl_capsule_view;
    public static final int gzl_more_view = R.id.gzl_more_view;
    public static final int tv_experience_tag = R.id.tv_experience_tag;
    public static final int miniapp_layout_exception = R.id.miniapp_layout_exception;
    public static final int miniapp_layout_skeleton = R.id.miniapp_layout_skeleton;

    /**
     * Strings of the device-info page.
     */
    public static final int cancel = R.string.cancel;
    /**
     * This entry, cancel just above, and every constant through wiser_thermostat_group are
     * R.string values. Pass them to getString or setText(int), never to findViewById, because
     * string ids and view ids carry different resource type bits.
     */
    public static final int device_name_is_null = R.string.device_name_is_null;
    public static final int fail = R.string.fail;
    public static final int image_load_failure = R.string.image_load_failure;
    public static final int my_profile_choose_pic_from_camera = R.string.my_profile_choose_pic_from_camera;
    public static final int my_profile_choose_pic_from_local = R.string.my_profile_choose_pic_from_local;
    public static final int panel_reset_default_icon = R.string.panel_reset_default_icon;
    public static final int rename = R.string.rename;
    public static final int save = R.string.save;
    public static final int sewiser_choose_from_local_img = R.string.sewiser_choose_from_local_img;
    public static final int sewiser_device_name_repeat = R.string.sewiser_device_name_repeat;
    public static final int sewiser_energy_center_room_unable_edit = R.string.sewiser_energy_center_room_unable_edit;
    public static final int success = R.string.success;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int ty_device_select_icon = R.string.ty_device_select_icon;
    public static final int ty_reset_icon_content = R.string.ty_reset_icon_content;
    public static final int ty_set_camera_permission = R.string.ty_set_camera_permission;
    public static final int ty_set_read_external_permission = R.string.ty_set_read_external_permission;
    public static final int ty_set_write_external_permission = R.string.ty_set_write_external_permission;
    /**
     * The number belongs to the resource name only; this class enforces no length.
     */
    public static final int ty_sewiser_limit_nameLength_32 = R.string.ty_sewiser_limit_nameLength_32;
    public static final int wiser_cfmt_group_unable_edit = R.string.wiser_cfmt_group_unable_edit;
    public static final int wiser_itrv_group_unable_edit = R.string.wiser_itrv_group_unable_edit;
    public static final int wiser_set_photo_and_video = R.string.wiser_set_photo_and_video;
    /**
     * This is the last R.string entry; nameView below is an R.id again even though it follows the
     * string block.
     */
    public static final int wiser_thermostat_group = R.string.wiser_thermostat_group;
    /** The country name of a country-list row. */
    public static final int nameView = R.id.nameView;
}
