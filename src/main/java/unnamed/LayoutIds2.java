package unnamed;

/** Layouts of the arming screens. */
public final class LayoutIds2 {
    public static final int armed_activity_mode_setting = R.layout.armed_activity_mode_setting;

    private LayoutIds2() {
    }
}
