package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Looks loggers up by name, handing on to SLF4J's factory. */
public final class LoggerRegistry {
    private LoggerRegistry() {
    }

    public static Logger getLogger(String name) {
        return LoggerFactory.getLogger(name);
    }
}
