package unnamed;

/** Base of the barcode readers' checked exceptions; stack traces only when isStackTrace is set. */
public abstract class ReaderException extends Exception {
    public static boolean isStackTrace = false;
    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];

    public ReaderException() {
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return isStackTrace ? super.fillInStackTrace() : this;
    }
}
