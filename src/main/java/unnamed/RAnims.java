package unnamed;

/** Animations of the mini-app tab bar, from the generated R. */
public final class RAnims {
    public static final int gzl_miniapp_translate_bottom_in = R.anim.gzl_miniapp_translate_bottom_in;
    public static final int gzl_miniapp_translate_bottom_out = R.anim.gzl_miniapp_translate_bottom_out;

    private RAnims() {
    }
}
