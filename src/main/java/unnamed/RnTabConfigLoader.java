package unnamed;

import android.app.Application;

/**
 * Loader of the RN tab configuration, started by TYRnTabConfigInitPipeLine at application start:
 * it keeps the application whose stored tab configuration the RN tabs read.
 */
public final class RnTabConfigLoader {

    private static Application application;

    private RnTabConfigLoader() {
    }

    public static void init(Application app) {
        application = app;
    }
}
