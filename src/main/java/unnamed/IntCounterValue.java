/*
 * Holds a public int value; updateValues ignores the given array and returns false.
 */
package unnamed;

public class IntCounterValue extends ValueHolder {
    public int value;

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }

    public int getValue() {
        return value;
    }
}
