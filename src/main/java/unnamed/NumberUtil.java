package unnamed;

/** Number conversions for the JS API beans. */
public final class NumberUtil {
    private NumberUtil() {
    }

    public static Double toDouble(double value) {
        return value;
    }
}
