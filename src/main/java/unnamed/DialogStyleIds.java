package unnamed;

/** Dialog styles. */
public final class DialogStyleIds {
    public static final int TY_Progress_Dialog = R.style.TY_Progress_Dialog;

    private DialogStyleIds() {
    }
}
