package unnamed;

/**
 * Thrown when the data is not in a recognized format.
 */
public class UnknownFormatException extends FormatException {
    private static final long serialVersionUID = 1L;

    /**
     * Always carries this fixed message and no cause.
     */
    public UnknownFormatException() {
        super("this is not a recognized format.");
    }
}
