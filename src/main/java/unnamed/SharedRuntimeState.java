/*
 * Mutable static flag and counter shared across the process, starting at true and 0.
 */
package unnamed;

public class SharedRuntimeState {
    public static boolean enabled = true;

    public static int pendingCount = 0;

}
