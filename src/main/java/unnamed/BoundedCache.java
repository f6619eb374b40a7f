package unnamed;

import android.util.LruCache;

/**
 * Keeps at most maxSize entries, dropping the least recently used.
 */
public class BoundedCache<K, V> extends LruCache<K, V> {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
