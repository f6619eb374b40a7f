/*
 * Holds int constants. Six of them are assigned in the static block instead of at their
 * declaration, so they are not compile-time constants: other classes read them at run time rather
 * than inlining them, and they cannot be used as case labels in a switch. Names shared with
 * ThemeResourceIds have the same values there.
 */
package unnamed;

public final class ResourceIds5
{
  public static final int abc_action_bar_embed_tabs = 2131034115;
  public static final int abc_config_actionMenuItemAllCaps = 2131034116;
  public static final int app_scan_device_function_close;
  public static final int is_ap_ez_dialog_enable;
  public static final int is_ap_mode_support = 2131034179;
  public static final int is_config_activator_ez;
  public static final int is_darkMode_support = 2131034197;
  public static final int is_need_ble_support;
  public static final int is_need_blemesh_support;
  public static final int is_pad_support = 2131034257;
  public static final int is_scan_support;
  public static final int is_shared_gateway_subdevice_addable = 2131034277;
  public static final int is_show_search = 2131034285;
  public static final int is_support_home_manager = 2131034320;
  public static final int mtrl_btn_textappearance_all_caps = 2131034372;
  public static final int searchTypeBle = 2131034390;
  public static final int searchTypeEZ = 2131034391;
  public static final int searchTypePegasus = 2131034392;
  public static final int searchTypeWired = 2131034393;
  public static final int searchTypeZigbee = 2131034394;
  
  static
  {
    is_config_activator_ez = 2131034192;
    is_ap_ez_dialog_enable = 2131034178;
    is_need_ble_support = 2131034239;
    is_need_blemesh_support = 2131034240;
    is_scan_support = 2131034273;
    app_scan_device_function_close = 2131034121;
  }
}
