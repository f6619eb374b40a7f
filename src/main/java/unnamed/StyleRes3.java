/*
 * Holds integer resource identifiers for card view styles as compile-time constants.
 */
package unnamed;

public final class StyleRes3 {

    public static final int Base_CardView = 2132017189;
    public static final int CardView = 2132017410;
    public static final int CardView_Dark = 2132017411;
    public static final int CardView_Light = 2132017412;
}
