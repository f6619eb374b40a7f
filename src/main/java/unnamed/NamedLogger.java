/*
 * Serializable SLF4J logger base that carries only its name; when deserialized, readResolve
 * replaces the read object with the registry's logger for that name.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Logger;

public abstract class NamedLogger implements Logger, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;

    public String loggerName;

    @Override
    public String getName() {
        return loggerName;
    }


    public Object readResolve() throws ObjectStreamException {
        return LoggerRegistry.getLogger(getName());
    }
}
