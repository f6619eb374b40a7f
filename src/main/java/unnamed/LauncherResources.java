/*
 * Holds the launcher icon resource id, assigned once in a static initializer.
 */
package unnamed;

public final class LauncherResources {
    public static final int ic_launcher;

    static {
        ic_launcher = 2131689472;
    }
}
