package unnamed;

/** View ids of the device-data preview rows; values come from R. */
public final class ViewIds3 {
    private ViewIds3() {
    }

    public static final int tv_content = R.id.tv_content;
    public static final int tv_title = R.id.tv_title;
}
