package unnamed;

/**
 * Immutable holder of an index, a limit and a payload. Nothing here checks index against limit.
 */
public final class IndexedEntry {
    public final int index;
    public final int limit;
    public final IndexedPayload payload;

    public IndexedEntry(int index,int limit,IndexedPayload payload) {
        this.index = index;
        this.limit = limit;
        this.payload = payload;
    }
}
