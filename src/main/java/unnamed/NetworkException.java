package unnamed;

import java.io.IOException;

/**
 * 网络异常 IOException
 *
 */
public class NetworkException extends IOException {

    /**
     *  Constructs a new {@code IOException} with the current stack trace.
     */
    public NetworkException() {
    }

    /**
     *  Constructs a new {@code IOException} with the current stack trace
     *  and the specified detail message.
     *
     * @param message
     *             the detail message for this exception.
     */
    public NetworkException(String message) {
        // As an IOException, this is caught by any IOException handler, so catch it first if
        // network failures need separate handling.
        super(message);
    }

    /**
     *  Constructs a new {@code IOException} with the current stack trace,
     *  the specified detail message and the specified cause.
     *
     * @param message
     *            the detail message for this exception.
     * @param cause
     *            the cause of this exception.
     */
    public NetworkException(String message, Throwable cause) {
        // The cause is kept so the underlying failure shows in the stack trace.
        super(message, cause);
    }
}
