package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/** Screen class checks of the UI kit's dialogs. */
public final class DensityUtils2 {
    private DensityUtils2() {
    }

    /** A large screen: 600 dp wide or more at its shorter side. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
