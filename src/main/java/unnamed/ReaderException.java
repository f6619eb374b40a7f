package unnamed;

/**
 * Base of the exceptions that a barcode reader throws when an image holds no readable code.
 */
public abstract class ReaderException extends Exception {
    /**
     * Whether new instances are made with a stack trace; shared instances are used otherwise.
     */
    public static boolean isStackTrace = false;
    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];
    public static final StackTraceElement[] EMPTY_STACK_TRACE = NO_TRACE;

    public ReaderException() {
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }
}
