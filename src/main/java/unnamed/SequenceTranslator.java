/*
 * Base for character-sequence translators. Subclasses implement translateCodePoint, and
 * translateTo walks the input, letting the subclass write a replacement and report how many code
 * points it used, or copying the input unchanged when it reports zero. translate wraps this in a
 * StringWriter, returns null for null input and rethrows any IOException as a RuntimeException.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public abstract class SequenceTranslator {
   /**
    * Indexed by a value from 0 to 15, it gives that value's uppercase hexadecimal digit.
    */
   public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

   public final String translate(CharSequence input) {
      if (input == null) {
         return null;
      } else {
         try {
            // Twice the input length is only the starting capacity; the writer grows as needed.
            StringWriter writer = new StringWriter(input.length() * 2);
            this.translateTo(input, writer);
            return writer.toString();
         } catch (IOException e) {
            throw new RuntimeException(e);
         }
      }
   }

   public final void translateTo(CharSequence input, Writer writer) throws IOException {
      // The writer is required, but a null input writes nothing.
      Preconditions3.checkArgument(writer != null, "The Writer must not be null");
      if (input != null) {
         int length = input.length();
         int index = 0;

         while(index < length) {
            int consumed = this.translateCodePoint(input, index, writer);
            if (consumed == 0) {
               // nothing translated: copy the char, keeping surrogate pairs together
               char current = input.charAt(index);
               writer.write(current);
               ++index;
               if (Character.isHighSurrogate(current) && index < length) {
                  char low = input.charAt(index);
                  if (Character.isLowSurrogate(low)) {
                     writer.write(low);
                     ++index;
                  }
               }
            } else {
               for(int step = 0; step < consumed; ++step) {
                  // consumed counts code points, not chars, so a code point stored as a surrogate
                  // pair moves index on by two; for example, consuming 2 over a letter followed by
                  // such a pair advances index by 3.
                  index += Character.charCount(Character.codePointAt(input, index));
               }
            }
         }

      }
   }

   // Writes the translation of the input at index and returns how many code points it consumed (0 for none).
   public abstract int translateCodePoint(CharSequence input, int index, Writer writer) throws IOException;
}
