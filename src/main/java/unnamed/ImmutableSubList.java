/*
 * Presents a window of count elements, starting at offset, over another immutable list without
 * copying. It shares the source's backing array and maps every index back to the source.
 */
package unnamed;

public final class ImmutableSubList<E> extends ImmutableList<E> {
  public final transient int count;
  public final transient int offset;
  public final ImmutableList<E> source;

  public ImmutableSubList(ImmutableList<E> source, int offset, int count) {
    this.source = source;
    this.offset = offset;
    this.count = count;
  }

  @Override
  public final int internalArrayStart() {
    return this.source.internalArrayStart() + this.offset;
  }

  @Override
  public final int internalArrayEnd() {
    // The end is start plus count. For example, source start 0, offset 2 and count 3 give the
    // range 2 to 5.
    return this.source.internalArrayStart() + this.offset + this.count;
  }

  @Override
  public final E get(int index) {
    Preconditions2.checkElementIndex(index, this.count, "index");
    // The index is checked against count first and then shifted by offset into the source.
    return this.source.get(index + this.offset);
  }

  @Override
  public final Object[] internalArray() {
    return this.source.internalArray();
  }

  @Override
  public final boolean isPartialView() {
    return true;
  }

  @Override
  public final ImmutableList<E> subList(int fromIndex, int toIndex) {
    Preconditions2.checkPositionIndexes(fromIndex, toIndex, this.count);
    // The slice is taken from the source rather than from this view. With offset 2, subList(1, 3)
    // becomes source.subList(3, 5).
    return this.source.subList(fromIndex + this.offset, toIndex + this.offset);
  }

  @Override
  public final int size() {
    return this.count;
  }
}
