package unnamed;

/** Whether the web pages' white list is bypassed: in the app's secure (debug) mode every page is trusted. */
public final class WhiteListConfig {
    private WhiteListConfig() {
    }

    public static boolean isBypassed() {
        return RequestInfo.isSecureMode();
    }
}
