/*
 * Holds integer resource id constants. Two of them are assigned in the static block rather than
 * inline, so they are not compile-time constants: they are not inlined at use sites and cannot
 * serve as switch case labels.
 */
package unnamed;

public final class ResourceIds7 {
  public static final int abc_action_bar_embed_tabs = 2131034115;
  public static final int abc_config_actionMenuItemAllCaps = 2131034116;
  public static final int close_oem_config_dynamic_update = 2131034128;
  public static final int is_ap_mode_support = 2131034179;
  public static final int is_darkMode_support = 2131034197;
  public static final int is_dashboard_enable = 2131034199;
  public static final int is_enable_device_icon_edit;
  public static final int is_enable_group_icon_edit;
  public static final int is_need_ble_support = 2131034239;
  public static final int is_need_blemesh_support = 2131034240;
  public static final int is_pad_support = 2131034257;
  public static final int is_support_home_manager = 2131034320;
  public static final int mtrl_btn_textappearance_all_caps = 2131034372;

  static {
    is_enable_device_icon_edit = 2131034205;
    is_enable_group_icon_edit = 2131034206;
  }
}
