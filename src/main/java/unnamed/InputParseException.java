package unnamed;

/** Failure with a message. */
public class InputParseException extends Exception {
    public InputParseException(String message) {
        super(message);
    }
}
