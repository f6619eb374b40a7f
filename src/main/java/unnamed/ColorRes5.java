package unnamed;

/** Colours of the album content screen; values come from R. */
public final class ColorRes5 {
    private ColorRes5() {
    }

    public static final int orange_58 = R.color.orange_58;
    public static final int uispecs_text_color_title_second = R.color.uispecs_text_color_title_second;
}
