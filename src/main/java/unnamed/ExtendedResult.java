/*
 * Result that adds an integer code, a timestamp and a message to BaseResult, which receives the
 * constructor's first two arguments.
 */
package unnamed;

public final class ExtendedResult extends BaseResult {

    public final int resultCode;
    public final long timestamp;
    public final String message;

    public ExtendedResult(int resultCode, String text, int code, long timestamp, String message) {
        super(resultCode, text);
        // This field takes the code argument, not the resultCode passed to the superclass.
        this.resultCode = code;
        this.timestamp = timestamp;
        this.message = message;
    }
}
