package unnamed;

/** Layouts of the home screen's left drawer, from the generated R. */
public final class DrawerLayoutRes {
    private DrawerLayoutRes() {
    }

    public static final int layout_drawerlayout_left = R.layout.layout_drawerlayout_left;
}
