package unnamed;

/** Failure with a message. */
public class CompressionFormatException extends Exception {
    public CompressionFormatException(String message) {
        super(message);
    }
}
