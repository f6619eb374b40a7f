/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package unnamed;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
