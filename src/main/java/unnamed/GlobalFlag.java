/*
 * Process-wide static switch: code sets the public field directly and reads it through isEnabled.
 */
package unnamed;

public class GlobalFlag {


    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

}
