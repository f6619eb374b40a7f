package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A module's entry point in the app's router: the route names a module registers lead to its
 * route(), and app-wide events (LauncherApplicationAgent.sendEvent) reach every module's
 * invokeEvent().
 */
public abstract class ModuleApp {

    /** Opens the screen that the route target names. */
    public void route(Context context, String target, Bundle bundle, int requestCode) {
    }

    /** Receives an app-wide event; the default ignores it. */
    public void invokeEvent(String eventId, Bundle bundle) {
    }
}
