/*
 * Wraps a single boolean that is set at construction and can be changed later through enabled.
 */
package unnamed;

public class FlagHolder2 {
    public boolean enabled;

    public FlagHolder2(boolean flag) {
        this.enabled = flag;
    }
}
