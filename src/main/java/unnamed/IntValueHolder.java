/*
 * Mutable int box; getValue returns the public value field as last written.
 */
package unnamed;

public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
