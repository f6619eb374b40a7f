package unnamed;

/**
 * Orders false before true.
 */
public final class BooleanCompare {
    private BooleanCompare() {
    }

    public static int compare(boolean a, boolean b) {
        return Boolean.compare(a, b);
    }
}
