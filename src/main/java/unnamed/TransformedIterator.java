/*
 * Abstract Iterator of T with an extra type parameter F and no members.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Iterator;

@GwtCompatible
public abstract class TransformedIterator<F, T> implements Iterator<T> {
}
