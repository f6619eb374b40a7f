package unnamed;

public final class CastUtil {

    /**
     * Unchecked. A wrong type fails only where the caller uses the result, with a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object original) {
        return (T) original;
    }

}
