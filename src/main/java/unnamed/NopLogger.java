package unnamed;

/**
 * A NOP Logger that takes no action for every logging operation.
 */
public class NopLogger extends AbstractLogger {

    private static final long serialVersionUID = -517220405410904473L;

    /**
     * The unique instance of NopLogger.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    /** Always returns the string value "NOP". */
    @Override
    public String getName() {
        return "NOP";
    }

    /** A NOP implementation. */
    @Override
    public final boolean isLoggingEnabled() {
        // Always false, so callers that check it first never reach the logging methods. Those
        // methods are final and ignore every argument. The class keeps no state, which is why one
        // shared INSTANCE is enough.
        return false;
    }

    /** A NOP implementation. */
    @Override
    public final void logWithArgument(String msg, Object arg) {
        // NOP
    }

    /** A NOP implementation. */
    @Override
    public final void logWithArguments(String msg, Object arg1, Object arg2) {
        // NOP
    }

    /** A NOP implementation. */
    @Override
    public final void logException(String msg, Throwable t) {
        // NOP
    }

    /** A NOP implementation. */
    @Override
    public final void logFailure(String msg, Throwable t) {
        // NOP
    }

    /** A NOP implementation. */
    @Override
    public final void logMessage(String msg) {
        // NOP
    }

    /** A NOP implementation. */
    @Override
    public final void error(String msg) {
        // NOP
    }
}
