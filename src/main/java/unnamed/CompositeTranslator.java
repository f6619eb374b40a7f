/*
 * Combines several SequenceTranslator instances into one that tries them in constructor order at
 * each input position. Null arguments and a null array are skipped.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class CompositeTranslator extends SequenceTranslator {

    public final List<SequenceTranslator> translators = new ArrayList<>();

    public CompositeTranslator(SequenceTranslator... translators) {
        if (translators != null) {
            for (SequenceTranslator translator : translators) {
                if (translator != null) {
                    this.translators.add(translator);
                }
            }
        }
    }

    // the first translator that consumes input wins
    @Override
    public int translateCodePoint(CharSequence input, int index, Writer out)
            throws IOException {
        for (SequenceTranslator translator : translators) {
            // Zero means this translator did not handle the index, so the next one is tried; if
            // every translator returns zero, zero is returned.
            int consumed = translator.translateCodePoint(input, index, out);
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }

}
