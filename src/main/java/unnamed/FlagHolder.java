/*
 * Holds a single mutable boolean flag that can be changed after construction.
 */
package unnamed;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean val) {
        this.enabled = val;
    }
}
