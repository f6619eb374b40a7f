/*
 * Integer identifier constants kept in one class so that callers refer to them by name.
 */
package unnamed;

public final class FeatureResourceIds
{
    public static final int abc_action_bar_embed_tabs = 2131034115;
    public static final int abc_config_actionMenuItemAllCaps = 2131034116;
    public static final int close_oem_config_dynamic_update = 2131034128;
    public static final int is_ap_mode_support = 2131034179;
    public static final int is_darkMode_support = 2131034197;
    public static final int is_need_blemesh_support = 2131034240;
    public static final int is_pad_support = 2131034257;
    /**
     * These two are assigned in the static block, so they are not compile-time constants: other
     * classes read them at run time instead of inlining them, and they cannot be switch case
     * labels.
     */
    public static final int is_phone_number_one_click_login_enable;
    public static final int is_phone_number_one_click_login_support;
    public static final int mtrl_btn_textappearance_all_caps = 2131034372;

    static 
    {
        is_phone_number_one_click_login_enable = 2131034259;
        is_phone_number_one_click_login_support = 2131034260;
    }
}
