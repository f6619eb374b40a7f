/*
 * Holds animation and animator resource ids as int constants for other code to look up. The first
 * twelve copy their values from R.anim, so they follow whatever the generated resource class
 * holds. The remaining fifteen are fixed integer literals.
 */
package unnamed;

public final class AnimResources {
    /**
     * Each gzl_ constant is a plain alias of the R.anim field with the same name.
     */
    public static final int gzl_video_fade_in = R.anim.gzl_video_fade_in;
    public static final int gzl_video_fade_out = R.anim.gzl_video_fade_out;
    public static final int gzl_miniapp_slide_in_bottom = R.anim.gzl_miniapp_slide_in_bottom;
    public static final int gzl_miniapp_slide_out_bottom = R.anim.gzl_miniapp_slide_out_bottom;
    public static final int gzl_miniapp_open_miniapp_out = R.anim.gzl_miniapp_open_miniapp_out;
    public static final int gzl_miniapp_open_miniapp_in = R.anim.gzl_miniapp_open_miniapp_in;
    public static final int gzl_miniapp_slide_in_left = R.anim.gzl_miniapp_slide_in_left;
    public static final int gzl_miniapp_slide_out_right = R.anim.gzl_miniapp_slide_out_right;
    public static final int gzl_miniapp_slide_in_right = R.anim.gzl_miniapp_slide_in_right;
    public static final int gzl_miniapp_slide_out_left = R.anim.gzl_miniapp_slide_out_left;
    public static final int gzl_miniapp_fade_in = R.anim.gzl_miniapp_fade_in;
    public static final int gzl_miniapp_no_anim = R.anim.gzl_miniapp_no_anim;
    /**
     * From here on the values are written as literals instead of being read from R, so rebuilding
     * the resource class leaves them unchanged. Each one must be kept equal to the id it stands
     * for by hand.
     */
    public static final int design_appbar_state_list_animator = 2130837506;
    public static final int design_fab_hide_motion_spec = 2130837507;
    public static final int design_fab_show_motion_spec = 2130837508;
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
}
