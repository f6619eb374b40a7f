package unnamed;

import android.content.res.Configuration;

/** The compact panel style: used when the app runs on a large (tablet) screen. */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isEnabled() {
        Configuration config = ServiceLocator.getApplication().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }
}
