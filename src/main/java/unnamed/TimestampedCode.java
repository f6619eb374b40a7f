/*
 * Adds a final int code and long timestamp to the language and value passed to the CodeRecord
 * constructor.
 */
package unnamed;

public final class TimestampedCode extends CodeRecord {
    public final int code;
    public final long timestamp;

    public TimestampedCode(int language, String codeValue, int code, long timestamp) {
        super(language, codeValue);
        this.code = code;
        this.timestamp = timestamp;
    }
}
