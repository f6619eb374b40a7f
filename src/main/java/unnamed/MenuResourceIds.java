/*
 * Integer ids for menu resources, mostly toolbars for camera, panel, personal, family, scene and
 * login screens. They are static final int constants, so Java inlines them into every class that
 * reads them, and a changed value only takes effect after those classes are recompiled.
 */
package unnamed;

public final class MenuResourceIds {
    public static final int camera_alarm_menu_toolbar = 2131623938;
    public static final int camera_localvideo_menu_toolbar = 2131623939;
    public static final int camera_menu_toolbar                            = 2131623940;
    public static final int camera_motion_menu_toolbar = 2131623941;
    public static final int camera_multi_menu_toolbar = 2131623942;
    public static final int camera_panel_menu_toolbar = 2131623943;
    public static final int camera_preset_menu_toolbar = 2131623944;
    public static final int camera_station_menu = 2131623945;
    public static final int family_menu_edit = 2131623946;
    public static final int family_menu_save = 2131623947;
    public static final int hy_menu_config = 2131623948;
    public static final int login_menu_temp = 2131623949;
    public static final int net_diagnosis_menu_log = 2131623950;
    /**
     * One number is skipped between this id and the one above, so ids cannot be derived from their
     * neighbours by adding one.
     */
    public static final int panel_toolbar_default = 2131623952;
    public static final int panel_toolbar_h5_panel = 2131623953;
    public static final int panel_toolbar_stencil_sure = 2131623954;
    public static final int panel_toolbar_top_add_alarm = 2131623955;
    public static final int panel_toolbar_top_group = 2131623956;
    public static final int panel_toolbar_top_share_smart_device = 2131623957;
    public static final int panel_toolbar_top_smart_device_include_add = 2131623958;
    public static final int panel_usecase_toolbar_top_smart_device = 2131623959;
    public static final int personal_dev_status_menu = 2131623960;
    public static final int personal_more_order = 2131623961;
    /**
     * Two numbers are skipped before this id.
     */
    public static final int personal_toolbar_mist2_personal_center = 2131623964;
    /**
     * One number is skipped before this id.
     */
    public static final int personal_toolbar_stencil_config = 2131623966;
    public static final int scene_toolbar_more = 2131623967;
    /**
     * Two numbers are skipped before this id; the ids after it rise by one again up to the end.
     */
    public static final int toolbar_default = 2131623970;
    public static final int toolbar_next = 2131623971;
    public static final int toolbar_scene_edit = 2131623972;
    public static final int toolbar_top_back_done = 2131623973;
    public static final int toolbar_top_refresh = 2131623974;
    public static final int toolbar_top_save_done = 2131623975;
}
