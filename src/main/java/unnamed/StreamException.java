package unnamed;

import java.io.IOException;

/** Failure with a message. */
public class StreamException extends IOException {
    public StreamException(String message) {
        super(message);
    }
}
