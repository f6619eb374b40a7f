/*
 * Holds only public static final int constants in a final class with no methods. Each value is
 * distinct, and the values rise with the names' alphabetical order from 2130771968 to 2130772135,
 * with gaps. Each is a compile-time constant, so javac copies the value into every class that
 * reads it. Changing a value here therefore needs those classes recompiled, and the constants can
 * serve as switch case labels.
 */
package unnamed;

/**
 * No constructor is declared, so Java supplies a public no-argument one; the class carries no
 * instance state, and the constants are read through the class name.
 */
public final class AnimRes5 {
    /**
     * The abc_ run is consecutive: abc_fade_in is 2130771968 and abc_tooltip_exit, eleven names
     * later, is 2130771979; the two actionsheet_ names continue to 2130771981.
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
    public static final int actionsheet_enter = 2130771980;
    public static final int actionsheet_exit = 2130771981;

    /**
     * Values 2130771982 to 2130771985 are skipped here, so no constant can be found by counting
     * from actionsheet_exit; anim_config_progress is 2130771986.
     */
    public static final int anim_config_progress = 2130771986;
    public static final int anim_scene_zigbee_alpha = 2130771987;

    /**
     * One value, 2130771988, is skipped before this; the twelve btn_ names that follow take
     * 2130771989 to 2130772000 in order, and camera_c_push_up_in continues at 2130772001.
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
    public static final int camera_c_push_up_in = 2130772001;

    /**
     * Values 2130772002 and 2130772003 are skipped, so the camera_ names are not one unbroken run;
     * from camera_loading_anim the values rise by one through fragment_fast_out_extra_slow_in
     * except at 2130772030.
     */
    public static final int camera_loading_anim = 2130772004;
    public static final int camera_newui_push_down_out = 2130772005;
    public static final int camera_newui_push_up_in = 2130772006;
    public static final int camera_push_down_in = 2130772007;
    public static final int camera_push_down_out = 2130772008;
    public static final int camera_push_left_in = 2130772009;
    public static final int camera_push_left_out = 2130772010;
    public static final int camera_push_up_out = 2130772011;
    public static final int camera_slide_bottom_in = 2130772012;
    public static final int camera_slide_bottom_out = 2130772013;
    /**
     * catalyst_fade_in is 2130772014, one above camera_slide_bottom_out, so the camera_ and
     * catalyst_ names share one consecutive run.
     */
    public static final int catalyst_fade_in = 2130772014;
    public static final int catalyst_fade_out = 2130772015;
    public static final int catalyst_push_up_in = 2130772016;
    public static final int catalyst_push_up_out = 2130772017;
    public static final int catalyst_slide_down = 2130772018;
    public static final int catalyst_slide_up = 2130772019;
    public static final int context_menu_enter = 2130772020;
    public static final int context_menu_exit = 2130772021;
    public static final int design_bottom_sheet_slide_in = 2130772022;
    public static final int design_bottom_sheet_slide_out = 2130772023;
    public static final int design_snackbar_in = 2130772024;
    public static final int design_snackbar_out = 2130772025;
    public static final int dialog_enter = 2130772026;
    public static final int dialog_exit = 2130772027;
    public static final int easein = 2130772028;
    public static final int easeout = 2130772029;
    /**
     * No constant here takes 2130772030, which lies between easeout and enter_anim.
     */
    public static final int enter_anim = 2130772031;
    public static final int exit_anim = 2130772032;
    public static final int fade_out = 2130772033;
    public static final int fragment_fast_out_extra_slow_in = 2130772034;

    /**
     * The largest gap in the class sits before this: nothing here takes 2130772035 to 2130772054,
     * twenty values.
     */
    public static final int homepage_device_management_anim_device_card_shake = 2130772055;

    /**
     * 2130772056 is skipped; item_animation_fall_down to mtrl_card_lowers_interpolator then run
     * 2130772057 to 2130772064 without a gap.
     */
    public static final int item_animation_fall_down = 2130772057;
    public static final int layout_animation_fall_down = 2130772058;
    public static final int layout_enter = 2130772059;
    public static final int layout_exit = 2130772060;
    public static final int magnify_fade_in = 2130772061;
    public static final int mtrl_bottom_sheet_slide_in = 2130772062;
    public static final int mtrl_bottom_sheet_slide_out = 2130772063;
    public static final int mtrl_card_lowers_interpolator = 2130772064;

    /**
     * Values 2130772065 to 2130772068 are skipped before net_pool_in_bottom, and 2130772072 after
     * ota_update_loading_anim.
     */
    public static final int net_pool_in_bottom = 2130772069;
    public static final int net_pool_out_bottom = 2130772070;
    public static final int ota_update_loading_anim = 2130772071;

    /**
     * From panel_rotate_wifi at 2130772073 the values rise by one over sixteen names to
     * record_anim at 2130772088, and rorate_circle_progress continues at 2130772089.
     */
    public static final int panel_rotate_wifi = 2130772073;
    public static final int popup_enter = 2130772074;
    public static final int popup_exit = 2130772075;
    public static final int popup_menu_enter_from_bottom = 2130772076;
    public static final int popup_menu_exit_to_bottom = 2130772077;
    public static final int popup_scale_in = 2130772078;
    public static final int popup_scale_out = 2130772079;
    public static final int push_bottom_in = 2130772080;
    public static final int push_bottom_out = 2130772081;
    public static final int push_down_in = 2130772082;
    public static final int push_pop_enter_anim = 2130772083;
    public static final int push_pop_exit_anim = 2130772084;
    public static final int push_top_in = 2130772085;
    public static final int push_top_out = 2130772086;
    public static final int push_up_out = 2130772087;
    public static final int record_anim = 2130772088;

    public static final int rorate_circle_progress = 2130772089;
    /**
     * 2130772090 and 2130772091 are skipped; the slide_ names that follow step through 2130772092
     * to 2130772107 with holes at 2130772095, 2130772098, 2130772105 and 2130772106.
     */
    public static final int slide_bottom_in = 2130772092;
    public static final int slide_bottom_out = 2130772093;
    public static final int slide_bottom_to_top = 2130772094;

    public static final int slide_from_bottom_in = 2130772096;
    public static final int slide_from_bottom_out = 2130772097;


    public static final int slide_in_left = 2130772099;
    public static final int slide_in_right = 2130772100;

    public static final int slide_none = 2130772101;
    public static final int slide_none_medium_time = 2130772102;
    public static final int slide_out_left = 2130772103;
    public static final int slide_out_right = 2130772104;

    public static final int slide_top_to_bottom = 2130772107;

    /**
     * toast_enter and toast_exit take 2130772108 and 2130772109; 2130772110 and 2130772111 are
     * then skipped before the ty_base_ui_ names.
     */
    public static final int toast_enter = 2130772108;
    public static final int toast_exit = 2130772109;

    /**
     * From ty_base_ui_popup_hide at 2130772112 the values run without a gap through
     * window_bottom_translate_exit at 2130772135, the highest value in the class.
     */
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
    public static final int vas_slide_bottom_in = 2130772130;
    public static final int vas_slide_bottom_out = 2130772131;
    public static final int webcontainer_bottom_down_out = 2130772132;
    public static final int webcontainer_bottom_up_in = 2130772133;
    public static final int window_bottom_translate_enter = 2130772134;
    public static final int window_bottom_translate_exit = 2130772135;
}
