package unnamed;

import android.content.Context;

/**
 * The app's own part of the crash-report key: its package name.
 */
public final class KeyPartProvider {
    private KeyPartProvider() {
    }

    public static String get(Context context) {
        return context.getPackageName();
    }
}
