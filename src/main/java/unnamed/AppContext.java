package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application as a plain Context.
 */
public class AppContext {

    public static Context get() {
        return AppContextHolder.getApplication();
    }

    public static Context getContext() {
        return AppContextHolder.getApplication();
    }

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }
}
