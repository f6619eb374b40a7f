package unnamed;

import java.io.Serializable;

/** Base of the small loggers: a name, an on/off switch and the message forms they log. */
public abstract class AbstractLogger implements Serializable {
    public abstract String getName();

    public abstract boolean isLoggingEnabled();

    public abstract void logWithArgument(String msg, Object arg);

    public abstract void logWithArguments(String msg, Object arg1, Object arg2);

    public abstract void logException(String msg, Throwable t);

    public abstract void logFailure(String msg, Throwable t);

    public abstract void logMessage(String msg);

    public abstract void error(String msg);
}
