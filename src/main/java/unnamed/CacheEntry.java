package unnamed;

/**
 * A value kept in the drawable memory cache.
 */
public class CacheEntry {
}
