package unnamed;

/** Fonts of the app; values come from R. */
public final class FontRes {
    private FontRes() {
    }

    public static final int wisericonfont = R.font.wisericonfont;
}
