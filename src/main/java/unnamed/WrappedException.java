package unnamed;

import androidx.annotation.Nullable;

/**
 * Checked exception, so callers must catch or declare it. A null cause is allowed and leaves
 * getCause() returning null.
 */
public class WrappedException extends Exception {

    /**
     * Create a new wrapped exception with message only.
     *
     * @param message message
     */
    public WrappedException(String message) {
        super(message);
    }

    /**
     * Create a new wrapped exception with cause only.
     *
     * @param cause original error
     */
    public WrappedException(@Nullable Throwable cause) {
        super(cause);
    }

    /**
     * Create a new wrapped exception with message and cause.
     *
     * @param message message
     * @param cause   original error
     */
    public WrappedException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
