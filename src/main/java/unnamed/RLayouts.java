package unnamed;

/** Layouts of the mini-app tab page, from the generated R. */
public final class RLayouts {
    public static final int activity_base_miniapp = R.layout.activity_base_miniapp;

    private RLayouts() {
    }
}
