package unnamed;

/** Message texts of the camera's failures; values come from R. */
public final class ErrorCode {
    private ErrorCode() {
    }

    public static final int fail = R.string.fail;
}
