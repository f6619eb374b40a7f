package unnamed;

/** Table of the page-transition animations of the pairing dialogs; values come from R. */
public final class ActivatorAnims {
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_out_right = R.anim.slide_out_right;

    private ActivatorAnims() {
    }
}
