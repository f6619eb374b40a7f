package unnamed;

/** A code value in a language. */
public class CodeRecord {
    public final int language;
    public final String codeValue;

    public CodeRecord(int language, String codeValue) {
        this.language = language;
        this.codeValue = codeValue;
    }
}
