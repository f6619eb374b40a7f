/*
 * Mutable box around a single int that lets code share and change the value by reference.
 */
package unnamed;

public class IntValueHolder2 {
    public int value;

    public IntValueHolder2(int v) {
        value = v;
    }
}
