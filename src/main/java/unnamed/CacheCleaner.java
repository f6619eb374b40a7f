package unnamed;

import android.app.Application;

import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.io.File;

/**
 * Starts the pipelines of a scenario (startTask) and clears the app's cache files (clear).
 */
public class CacheCleaner {

    /** Runs the start-up pipelines registered for the scenario, e.g. after the user agreed the terms. */
    public static void startTask(String scenario) {
        LauncherApplicationAgent.getInstance().startScenario(scenario);
    }

    public static void clear() {
        Application app = AppContextHolder.getApplication();
        if (app != null) {
            delete(app.getCacheDir());
        }
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                delete(f);
            }
            f.delete();
        }
    }
}
