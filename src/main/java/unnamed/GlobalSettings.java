/*
 * Process-wide mutable static values; a write from any caller is seen by every other reader of the
 * class.
 */
package unnamed;

public final class GlobalSettings
{
    public static boolean enabled = true;
    public static int maxLimit = 100;
    public static int counter = 0;

    public GlobalSettings()
    {
    }
}
