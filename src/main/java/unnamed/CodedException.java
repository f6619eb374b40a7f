package unnamed;

/**
 * Unchecked exception that carries an integer code. Constructors without a code set errorCode to
 * -1.
 */
public final class CodedException extends RuntimeException {
    public final int errorCode;

    public CodedException(String message) {
        super(message);
        this.errorCode = -1;
    }

    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public CodedException(String message, Exception cause) {
        super(message, cause);
        this.errorCode = -1;
    }

    public CodedException(String message, Exception cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
