/*
 * Holds a second table of named int constants, from 2130837504 to 2130837532, in a range apart
 * from AnimRes3's values. The two blank finals get the lowest values, 2130837504 and 2130837505,
 * in the static block when the class is initialized. Every other field is a compile-time constant,
 * rising by one from 2130837506 to 2130837526.
 */
package unnamed;

public final class AnimRes4 {
    // both assigned in the static block below, so they are not compile-time constants
    public static final int anim_scan_dismiss;

  public static final int anim_scan_show;

  public static final int design_appbar_state_list_animator = 2130837506;

  public static final int design_fab_hide_motion_spec = 2130837507;

  public static final int design_fab_show_motion_spec = 2130837508;

  public static final int fragment_close_enter = 2130837509;

  public static final int fragment_close_exit = 2130837510;

  public static final int fragment_fade_enter = 2130837511;

  public static final int fragment_fade_exit = 2130837512;

  public static final int fragment_open_enter = 2130837513;

  public static final int fragment_open_exit = 2130837514;

  public static final int mtrl_btn_state_list_anim = 2130837515;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837516;

  public static final int mtrl_card_state_list_anim = 2130837517;

  public static final int mtrl_chip_state_list_anim = 2130837518;

  public static final int mtrl_extended_fab_change_size_motion_spec = 2130837519;

  public static final int mtrl_extended_fab_hide_motion_spec = 2130837520;

  public static final int mtrl_extended_fab_show_motion_spec = 2130837521;

  public static final int mtrl_extended_fab_state_list_animator = 2130837522;

  public static final int mtrl_fab_hide_motion_spec = 2130837523;

  public static final int mtrl_fab_show_motion_spec = 2130837524;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837525;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837526;

  /**
   * This steps by five from 2130837526, and the last two fields run by one to 2130837532.
   */
  public static final int uispecs_fade_in_object_animator = 2130837531;

  public static final int uispecs_fade_out_object_animator = 2130837532;

  static {
    // Each blank final must be assigned exactly once here. These two are read from the class at
    // run time rather than copied into callers, so unlike the other fields they cannot serve as
    // switch case labels.
    anim_scan_dismiss = 2130837504;
    anim_scan_show = 2130837505;
  }
}
