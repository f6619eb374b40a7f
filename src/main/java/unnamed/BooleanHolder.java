/*
 * Mutable boolean box so callers can share and change one flag.
 */
package unnamed;

public class BooleanHolder {
    public boolean flag;
}
