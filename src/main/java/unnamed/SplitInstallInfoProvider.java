/*
 * Holds a Context and the package name read from it once at construction, with one logger shared
 * by all instances.
 */
package unnamed;

import android.content.Context;

public final class SplitInstallInfoProvider {
    public static final TagLogger logger = new TagLogger("SplitInstallInfoProvider");
    public final Context context;
    public final String packageName;

    public SplitInstallInfoProvider(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }
}
