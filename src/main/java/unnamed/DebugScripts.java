package unnamed;

import java.io.File;

/** Developer settings of the mini-app container: the online test framework. */
public final class DebugScripts {
    /** Load the framework from the "online_test" directory instead of the released one. */
    public static boolean enableOnlineTest;

    private DebugScripts() {
    }

    /** The debug tool's server (its host is the id of the mini-app it serves) and the device to open it for. */
    public static String getHost() {
        return MiniAppPreferences.getString("debug_host");
    }

    public static void setHost(String host) {
        MiniAppPreferences.putValue("debug_host", host);
    }

    public static String getPort() {
        return MiniAppPreferences.getString("debug_port");
    }

    public static void setPort(String port) {
        MiniAppPreferences.putValue("debug_port", port);
    }

    public static String getDevId() {
        return MiniAppPreferences.getString("debug_dev_id");
    }

    public static void setDevId(String devId) {
        MiniAppPreferences.putValue("debug_dev_id", devId);
    }

    /** Whether mini-apps are served by the debug tool's server. */
    public static boolean isOnlineMode() {
        return MiniAppPreferences.getInt("debug_online_mode") == 1;
    }

    public static void setOnlineMode(boolean online) {
        MiniAppPreferences.putValue("debug_online_mode", online ? 1 : 0);
    }

    /** Whether the debug script is injected into the pages. */
    public static boolean isInjectDebugJs() {
        return MiniAppPreferences.getInt("debug_inject_js") == 1;
    }

    public static void setInjectDebugJs(boolean inject) {
        MiniAppPreferences.putValue("debug_inject_js", inject ? 1 : 0);
    }

    /** A framework directory is complete with service.js, view.js and page-frame.html. */
    public static boolean checkFramework(String path) {
        return path != null && new File(path, "service.js").exists() && new File(path, "view.js").exists()
                && new File(path, "page-frame.html").exists();
    }
}
