package unnamed;

import java.util.AbstractList;

/**
 * Read-only list. A list backed by an array may expose it (internalArray and the range it uses) so
 * that a sub-list view reads the same array without copying.
 */
public abstract class ImmutableList<E> extends AbstractList<E> {

    /**
     * The backing array, or null when the list has none to share.
     */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /**
     * True when the list holds only part of its backing array.
     */
    public abstract boolean isPartialView();

    @Override
    public abstract ImmutableList<E> subList(int fromIndex, int toIndex);
}
