package unnamed;

import androidx.annotation.NonNull;

/**
 * This exception is thrown to indicate an SDK error.
 */
public final class SdkException extends RuntimeException {

    /**
     * Constructs a new SdkException such that the detail message is set to the specified detail
     * message.
     *
     * @param message the detail message.
     */
    public SdkException(@NonNull String message) {
        super(message);
    }

    /**
     * Constructs a new SdkException with the given detail message and exception.
     *
     * @param message the detail message.
     * @param e       the exception to wrap.
     */
    public SdkException(@NonNull String message, @NonNull Exception e) {
        super(message, e);
    }
}
