package unnamed;

/** Strings of the arming screens. */
public final class StringResources4 {
    public static final int hs_security_modes = R.string.hs_security_modes;

    private StringResources4() {
    }
}
