/*
 * Holds ten int constants under resource-style names; as static final primitives they are
 * compile-time constants copied into callers.
 */
package unnamed;

public final class ResourceFlags {
    /**
     * A changed value here reaches callers only once they are recompiled.
     */
    public static final int abc_action_bar_embed_tabs = 2131034115;
    public static final int abc_config_actionMenuItemAllCaps = 2131034116;
    public static final int is_alexa_to_tuyapp_support = 2131034176;
    public static final int is_ap_mode_support = 2131034179;
    public static final int is_darkMode_support = 2131034197;
    public static final int is_need_blemesh_support = 2131034240;
    public static final int is_pad_support = 2131034257;
    public static final int is_show_alexa_oem_account = 2131034282;
    public static final int mtrl_btn_textappearance_all_caps = 2131034372;
    public static final int support_anonymous = 2131034400;
}
