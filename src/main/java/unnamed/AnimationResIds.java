/*
 * Holds named int constants, one per animation entry, for other code to reference by name; the
 * class has fields only and no behaviour. The values rise strictly in the same order as the names
 * sort alphabetically, with gaps between some neighbours, so the table reads as a sorted list
 * keyed by name. Every field is a static final int with a constant initializer, so the compiler
 * copies each value into the classes that use it. A changed number here only takes effect in those
 * classes once they are recompiled.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed. It keeps the default constructor, but there is no
 * instance state, so code reads the fields statically instead of creating an instance.
 */
public final class AnimationResIds {

  /**
   * The first and smallest value, and each later field is larger than the one above it. To keep
   * the table sorted, a new entry would need a value that fits its alphabetical slot.
   */
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  /**
   * Jumps by 3 from abc_tooltip_exit (2130771979 to 2130771982), and no field in this class uses
   * the two values in between.
   */
  public static final int album_bottom_down_out = 2130771982;
  public static final int album_bottom_up_in = 2130771983;
  public static final int anim_cmcc_login_in = 2130771984;
  public static final int anim_cmcc_login_out = 2130771985;
  /**
   * Another gap: going from 2130771985 to 2130771989 leaves three values unused by this class.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771991;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;
  /**
   * A larger jump, from 2130772000 to 2130772016, so the fifteen values between them have no name
   * here.
   */
  public static final int catalyst_push_up_in = 2130772016;
  public static final int catalyst_push_up_out = 2130772017;
  public static final int design_bottom_sheet_slide_in = 2130772022;
  public static final int design_bottom_sheet_slide_out = 2130772023;
  public static final int design_snackbar_in = 2130772024;
  public static final int design_snackbar_out = 2130772025;
  public static final int dialog_enter = 2130772026;
  public static final int dialog_exit = 2130772027;
  public static final int easein = 2130772028;
  public static final int easeout = 2130772029;
  public static final int fade_out = 2130772033;
  public static final int fragment_fast_out_extra_slow_in = 2130772034;
  /**
   * fragment_fast_out_extra_slow_in ends at 2130772034 and this field starts at 2130772056, which
   * is the widest gap in the table.
   */
  public static final int in_activity = 2130772056;
  public static final int layout_enter = 2130772059;
  public static final int layout_exit = 2130772060;
  public static final int magnify_fade_in = 2130772061;
  public static final int mtrl_bottom_sheet_slide_in = 2130772062;
  public static final int mtrl_bottom_sheet_slide_out = 2130772063;
  public static final int mtrl_card_lowers_interpolator = 2130772064;
  public static final int nav_default_enter_anim = 2130772065;
  public static final int nav_default_exit_anim = 2130772066;
  public static final int nav_default_pop_enter_anim = 2130772067;
  public static final int nav_default_pop_exit_anim = 2130772068;
  public static final int out_activity = 2130772072;
  public static final int popup_enter = 2130772074;
  public static final int popup_exit = 2130772075;
  public static final int popup_scale_in = 2130772078;
  public static final int popup_scale_out = 2130772079;
  public static final int push_bottom_in = 2130772080;
  public static final int push_bottom_out = 2130772081;
  public static final int push_down_in = 2130772082;
  public static final int push_top_in = 2130772085;
  public static final int push_top_out = 2130772086;
  public static final int push_up_out = 2130772087;
  public static final int slide_bottom_in = 2130772092;
  public static final int slide_bottom_out = 2130772093;
  public static final int slide_bottom_to_top = 2130772094;
  public static final int slide_in_left = 2130772099;
  public static final int slide_in_right = 2130772100;
  /**
   * slide_none and slide_none_medium_time sit on consecutive values, like the in/out and
   * enter/exit pairs around them.
   */
  public static final int slide_none = 2130772101;
  public static final int slide_none_medium_time = 2130772102;
  public static final int slide_out_left = 2130772103;
  public static final int slide_out_right = 2130772104;
  public static final int slide_top_to_bottom = 2130772107;
  public static final int toast_enter = 2130772108;
  public static final int toast_exit = 2130772109;
  public static final int ty_base_ui_popup_hide = 2130772112;
  public static final int ty_base_ui_popup_show = 2130772113;
  public static final int ty_base_ui_rotate_anim = 2130772114;
  public static final int ty_base_ui_scale_in_win = 2130772115;
  public static final int ty_base_ui_scale_out_win = 2130772116;
  public static final int ty_common_actionsheet_translate_enter = 2130772117;
  public static final int ty_common_actionsheet_translate_exit = 2130772118;
  public static final int ty_common_alpha = 2130772119;
  public static final int ty_common_dialog_translate_enter = 2130772120;
  public static final int ty_common_dialog_translate_exit = 2130772121;
  public static final int uispecs_dialog_translate_alpha_enter = 2130772122;
  public static final int uispecs_dialog_translate_alpha_exit = 2130772123;
  public static final int uispecs_dialog_translate_enter = 2130772124;
  public static final int uispecs_dialog_translate_exit = 2130772125;
  public static final int uispecs_fade_in_anim_set = 2130772126;
  public static final int uispecs_fade_out_anim_set = 2130772127;
  public static final int uispecs_window_bottom_alpha_enter = 2130772128;
  public static final int uispecs_window_bottom_alpha_exit = 2130772129;
  public static final int webcontainer_bottom_down_out = 2130772132;
  public static final int webcontainer_bottom_up_in = 2130772133;
  public static final int window_bottom_translate_enter = 2130772134;
  /**
   * The last and largest value; no field in this class lies above 2130772135.
   */
  public static final int window_bottom_translate_exit = 2130772135;
}
