package unnamed;

/**
 * The screen transition animations of ActivityTransition2.
 */
public final class TransitionAnimRes {
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_out_right = R.anim.slide_out_right;
    public static final int easein = R.anim.easein;
    public static final int easeout = R.anim.easeout;
    public static final int slide_bottom_to_top = R.anim.slide_bottom_to_top;
    public static final int slide_top_to_bottom = R.anim.slide_top_to_bottom;
    public static final int slide_none_medium_time = R.anim.slide_none_medium_time;
    public static final int slide_none = R.anim.slide_none;
    public static final int popup_scale_in = R.anim.popup_scale_in;
    public static final int popup_scale_out = R.anim.popup_scale_out;
    public static final int magnify_fade_in = R.anim.magnify_fade_in;
    public static final int fade_out = R.anim.fade_out;
}
