package unnamed;

/**
 * A value kept in a cache under its key (the drawable memory cache, the guide dialog's animations).
 */
public class CacheEntry<K, V> {
    public final K key;
    public final V value;

    public CacheEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
