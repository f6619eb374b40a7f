/*
 * Integer constants in two groups, read by name from other code; the values are fixed at compile
 * time and not checked here.
 */
package unnamed;

public final class BoolAndStringIds {

    public static final int close_oem_config_dynamic_update = 2131034128;
    public static final int is_support_smart = 2131034339;

    public static final int abc_action_bar_embed_tabs = 2131034115;
    public static final int abc_config_actionMenuItemAllCaps = 2131034116;
    public static final int mtrl_btn_textappearance_all_caps = 2131034372;
}
