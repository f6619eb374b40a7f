/*
 * Process-wide memory cache of CacheEntry objects keyed by string. The entries are held in a
 * BoundedCache sized to 20 and reached through the shared instance.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DrawableMemoryCache {
  private static final int MEMORY_CACHE_SIZE = 20;
  public static final DrawableMemoryCache instance = new DrawableMemoryCache();
  public final BoundedCache<String, CacheEntry> entryCache =
      new BoundedCache<>(MEMORY_CACHE_SIZE);

  /**
   * Public so tests can create caches separate from the shared instance.
   */
  @VisibleForTesting
  public DrawableMemoryCache() {}
  public static DrawableMemoryCache getInstance() {
    return instance;
  }
  @Nullable
  public CacheEntry getEntry(@Nullable String key) {
    // A null key always misses here and is ignored by putEntry, so null keys are never stored.
    return key == null ? null : entryCache.get(key);
  }
  public void putEntry(@Nullable String key, CacheEntry entry) {
    if (key == null) {
      return;
    }
    entryCache.put(key, entry);
  }
}
