package unnamed;

import android.content.Context;

/**
 * Web addresses of the app's H5 pages. The app knows no web help centre of its own, so the help
 * address is empty and the help entry opens its menu link instead.
 */
public final class H5BaseUrlUtils {
    private H5BaseUrlUtils() {
    }

    public static String getHelpUrl(Context context) {
        return "";
    }
}
