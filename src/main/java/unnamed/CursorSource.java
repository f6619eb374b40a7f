package unnamed;

/**
 * Where a cursor comes from.
 */
public interface CursorSource {
}
