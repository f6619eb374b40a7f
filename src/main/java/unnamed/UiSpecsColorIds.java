package unnamed;

/** Colours of the UI-spec list cards. */
public final class UiSpecsColorIds {
    public static final int uispecs_sewiser_list_bg_color = R.color.uispecs_sewiser_list_bg_color;

    private UiSpecsColorIds() {
    }
}
