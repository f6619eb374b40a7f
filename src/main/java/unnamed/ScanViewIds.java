package unnamed;

/** Table of the view ids of the scan pages; values come from R. */
public final class ScanViewIds {
    private ScanViewIds() {
    }

    public static final int tv_without_install_code = R.id.tv_without_install_code;
}
