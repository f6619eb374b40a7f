package unnamed;

import java.io.IOException;

public final class FormatIOException extends IOException {

    /**
     * Constructs a new {@code IOException} with the current stack trace
     * and the specified detail message.
     *
     * @param message the detail message for this exception.
     */
    public FormatIOException(String message) {
        // This has a message only and no cause. Being final, it cannot be subclassed further.
        super(message);
    }
}
