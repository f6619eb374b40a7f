/*
 * Holds seven int constants whose names and values each match an entry in ResourceFlagIds. No
 * reference joins the two classes, so nothing keeps them in step.
 */
package unnamed;

public final class ThemeResourceFlagIds {
    public static final int abc_action_bar_embed_tabs = 2131034115;
    public static final int abc_config_actionMenuItemAllCaps = 2131034116;
    public static final int is_ap_mode_support = 2131034179;
    public static final int is_darkMode_support = 2131034197;
    public static final int is_need_blemesh_support = 2131034240;
    public static final int is_pad_support = 2131034257;
    public static final int mtrl_btn_textappearance_all_caps = 2131034372;
}
