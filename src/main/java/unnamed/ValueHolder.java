package unnamed;

/**
 * Holds values that are refreshed from an array; updateValues reports whether anything changed.
 */
public abstract class ValueHolder {
    public abstract boolean updateValues(Object[] values);
}
