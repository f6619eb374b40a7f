package unnamed;

/** Thrown by DurationFormatter for a count of seconds outside 0..Integer.MAX_VALUE. */
public class InvalidSecondsException extends IllegalArgumentException {
    public InvalidSecondsException(long seconds) {
        super("invalid seconds: " + seconds);
    }
}
