/*
 * Accepts every input: all three checks ignore their argument, null included, and return true.
 */
package unnamed;

public class DefaultFilter {
    public boolean matchesFilter(Object definition) {
        return true;
    }

    public boolean isValid(Object definition) {
        return true;
    }

    public boolean canHandle(Object definition) {
        return true;
    }
}
