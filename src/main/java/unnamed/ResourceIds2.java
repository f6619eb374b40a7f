/*
 * Integer resource-id constants with boolean-style names, plus two aliases of string resources.
 */
package unnamed;

public final class ResourceIds2 {
    public static final int abc_action_bar_embed_tabs = 2131034115;
    public static final int abc_config_actionMenuItemAllCaps = 2131034116;
    public static final int default_circle_indicator_centered = 2131034129;
    public static final int default_circle_indicator_snap = 2131034130;
    public static final int is_ap_mode_support = 2131034179;
    public static final int is_darkMode_support = 2131034197;
    public static final int is_need_blemesh_support = 2131034240;
    public static final int is_pad_support = 2131034257;
    public static final int is_support_home_manager = 2131034320;
    public static final int mtrl_btn_textappearance_all_caps = 2131034372;
    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant:
     * callers read it at run time instead of copying the number in.
     */
    public static final int isSupportLineNotify;

    static {
        isSupportLineNotify = 2131034165;
    }

    /**
     * Mirrors R.string values, so these follow the generated R class.
     */
    public static final int taste_device_support = R.string.taste_device_support;
    public static final int device_has_unbinded = R.string.device_has_unbinded;
}
