package unnamed;

/** Failure with a message. */
public class FormatException extends Exception {
    public FormatException(String message) {
        super(message);
    }
}
