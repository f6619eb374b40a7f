/*
 * Holds int identifiers, one per named flag, as compile-time constants. The names appear in ASCII
 * order, and the values rise in that same order, with gaps. Seven of the names also appear in
 * ThemeResourceFlagIds with identical values, but nothing links the two classes, so a change to a
 * shared name here is not reflected there.
 */
package unnamed;

public final class ResourceFlagIds {
    /**
     * These are static final int constants, so the compiler copies each value into the code that
     * uses it. A changed value takes effect only after that code is recompiled. Because they are
     * constants, they can also serve as switch case labels.
     */
    public static final int abc_action_bar_embed_tabs = 2131034115;
    public static final int abc_config_actionMenuItemAllCaps = 2131034116;
    public static final int app_scan_device_function_close = 2131034121;
    public static final int close_oem_config_dynamic_update = 2131034128;
    public static final int default_circle_indicator_centered = 2131034129;
    public static final int default_circle_indicator_snap = 2131034130;
    /**
     * These camel-case names sort before the underscore names because uppercase letters come
     * before the underscore in ASCII.
     */
    public static final int isCloseServiceCode = 2131034161;
    public static final int isCloseSkipServiceCodeDefaultBind = 2131034162;
    public static final int is_about_menu_faq_need = 2131034166;
    public static final int is_ap_ez_dialog_enable = 2131034178;
    public static final int is_ap_mode_support = 2131034179;
    public static final int is_camera_support = 2131034186;
    public static final int is_close_virtual_gateway_service = 2131034188;
    public static final int is_config_activator_ez = 2131034192;
    public static final int is_darkMode_support = 2131034197;
    public static final int is_dashboard_enable = 2131034199;
    public static final int is_energy_support = 2131034208;
    public static final int is_geofence_support = 2131034212;
    public static final int is_gesture_support = 2131034213;
    public static final int is_health_support = 2131034218;
    public static final int is_ifttt_support = 2131034225;
    public static final int is_mall_support = 2131034235;
    public static final int is_mall_support_self = 2131034236;
    public static final int is_need_ble_support = 2131034239;
    public static final int is_need_blemesh_support = 2131034240;
    public static final int is_open_home_device_discover = 2131034247;
    public static final int is_open_package = 2131034249;
    public static final int is_pad_support = 2131034257;
    public static final int is_recommend_service_support = 2131034269;
    public static final int is_scan_support = 2131034273;
    public static final int is_scene_support = 2131034274;
    public static final int is_security_support = 2131034276;
    public static final int is_shared_gateway_subdevice_addable = 2131034277;
    public static final int is_show_search = 2131034285;
    public static final int is_support_biometric_login = 2131034298;
    public static final int is_support_home_manager = 2131034320;
    public static final int is_support_service = 2131034338;
    public static final int mtrl_btn_textappearance_all_caps = 2131034372;
    public static final int need_open_source = 2131034376;
    /**
     * The five searchType constants hold consecutive values, from 2131034390 to 2131034394.
     */
    public static final int searchTypeBle = 2131034390;
    public static final int searchTypeEZ = 2131034391;
    public static final int searchTypePegasus = 2131034392;
    public static final int searchTypeWired = 2131034393;
    public static final int searchTypeZigbee = 2131034394;
    public static final int support_anonymous = 2131034400;
}
