/*
 * Escapes text through a chain of the basic and extended entity lookups plus a Unicode translator.
 * The chain is built on first use and then reused.
 */
package unnamed;

public class TextHasher {
    public static SequenceTranslator encoder;

    public static String encode(CharSequence input) {
        if (encoder == null) {
            encoder = new AggregateTranslator(
                    new LookupTranslator(Entities.basic),
                    new LookupTranslator(Entities.extended),
                    new UnicodeTranslator());
        }
        return encoder.translate(input);
    }
}
