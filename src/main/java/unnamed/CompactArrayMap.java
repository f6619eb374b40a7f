package unnamed;

import androidx.collection.ArrayMap;

/** The banners of the ad slots, keyed by slot: a compact map. */
public class CompactArrayMap<K, V> extends ArrayMap<K, V> {
}
