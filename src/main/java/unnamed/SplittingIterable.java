/*
 * Iterates over the pieces a Splitter produces from a sequence. Each iterator() call starts a
 * fresh split, so the iterable can be walked more than once. toString walks it again to print the
 * pieces as [a, b, c].
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

/**
 * An iterable over the parts of a sequence produced by a splitter.
 */
public final class SplittingIterable implements Iterable<String> {

  public final Splitter splitter;
  public final CharSequence sequence;

  public SplittingIterable(Splitter s, CharSequence sequence) {
    this.splitter = s;
    this.sequence = sequence;
  }

  @Override
  public final Iterator<String> iterator() {
    return Splitter.splittingIterator(splitter, sequence);
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append('[');
    Iterator<String> iterator = iterator();
    try {
      // An empty split prints [], and the separator is written only between pieces.
      if (iterator.hasNext()) {
        builder.append(ElementFormatter.format(iterator.next(), ", "));
        while (iterator.hasNext()) {
          builder.append(", ");
          builder.append(ElementFormatter.format(iterator.next(), ", "));
        }
      }
    } catch (IOException e) {
      // format declares IOException, but the output goes into a StringBuilder, so a thrown one is
      // treated as impossible and rethrown unchecked.
      throw new AssertionError(e);
    }
    builder.append(']');
    return builder.toString();
  }
}
