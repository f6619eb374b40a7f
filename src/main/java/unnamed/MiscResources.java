/*
 * Holds five named static int constants with no behaviour; being constant static finals, their
 * values are copied into each using class when it is compiled.
 */
package unnamed;

public final class MiscResources {
	public static final int abc_action_bar_embed_tabs = 2131034115;

	public static final int abc_config_actionMenuItemAllCaps = 2131034116;

	public static final int category_check_permission = 2131034126;

	public static final int is_need_blemesh_support = 2131034240;

	public static final int mtrl_btn_textappearance_all_caps = 2131034372;
}
