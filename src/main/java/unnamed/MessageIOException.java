/*
 * An IOException that carries only a detail message and has a fixed serialization version.
 */
package unnamed;

import java.io.IOException;

public final class MessageIOException extends IOException {
    private static final long serialVersionUID = 1L;

    public MessageIOException(String detailMessage) {
        super(detailMessage);
    }
}
