package unnamed;

import android.content.Context;

/**
 * A client bound to a context, with the app's version cache.
 */
public final class ContextBoundClient {
    public final Context context;
    public final AppVersionCache versionCache;

    public ContextBoundClient(Context context, AppVersionCache versionCache) {
        this.context = context;
        this.versionCache = versionCache;
    }
}
