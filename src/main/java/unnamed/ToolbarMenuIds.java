package unnamed;

/**
 * Menu id.
 */
public final class ToolbarMenuIds {
    /**
     * ID_toolbar_top_back_done
     */
    public static final int toolbar_top_back_done = 2131623973;
    /**
     * ID_toolbar_top_save_done
     */
    public static final int toolbar_top_save_done = 2131623975;
    /**
     * ID_toolbar_default
     */
    public static final int toolbar_default = 2131623970;
    /**
     * ID_toolbar_scene_edit
     */
    public static final int toolbar_scene_edit = 2131623972;
    /**
     * ID_family_menu_save
     */
    public static final int family_menu_save = 2131623947;
    /**
     * ID_family_menu_edit
     */
    public static final int family_menu_edit = 2131623946;
    /**
     * ID_hy_menu_config
     */
    public static final int hy_menu_config = 2131623948;
    /**
     * ID_login_menu_temp
     */
    public static final int login_menu_temp = 2131623949;
    /**
     * ID_panel_toolbar_top_group
     */
    public static final int panel_toolbar_top_group = 2131623956;
    /**
     * ID_panel_toolbar_top_smart_device_include_add
     */
    public static final int panel_toolbar_top_smart_device_include_add = 2131623958;
    /**
     * ID_panel_toolbar_top_add_alarm
     */
    public static final int panel_toolbar_top_add_alarm = 2131623955;
    /**
     * ID_panel_toolbar_top_share_smart_device
     */
    public static final int panel_toolbar_top_share_smart_device = 2131623957;
    /**
     * ID_panel_toolbar_h5_panel
     */
    public static final int panel_toolbar_h5_panel = 2131623953;
    /**
     * ID_panel_toolbar_stencil_sure
     */
    public static final int panel_toolbar_stencil_sure = 2131623954;
    /**
     * ID_panel_toolbar_default
     */
    public static final int panel_toolbar_default = 2131623952;
    /**
     * ID_toolbar_top_refresh
     */
    public static final int toolbar_top_refresh = 2131623974;
}
