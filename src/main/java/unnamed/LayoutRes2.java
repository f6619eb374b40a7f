package unnamed;

/** Layouts of the album content screen; values come from R. */
public final class LayoutRes2 {
    private LayoutRes2() {
    }

    public static final int activity_album_content = R.layout.activity_album_content;
}
