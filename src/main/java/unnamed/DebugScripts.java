package unnamed;

import java.io.File;

/** Developer settings of the mini-app container: the online test framework. */
public final class DebugScripts {
    /** Load the framework from the "online_test" directory instead of the released one. */
    public static boolean enableOnlineTest;

    private DebugScripts() {
    }

    /** A framework directory is complete with service.js, view.js and page-frame.html. */
    public static boolean checkFramework(String path) {
        return path != null && new File(path, "service.js").exists() && new File(path, "view.js").exists()
                && new File(path, "page-frame.html").exists();
    }
}
