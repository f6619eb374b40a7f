package unnamed;

import java.util.AbstractMap;

public abstract class AbstractMapBase<K, V> extends AbstractMap<K, V> {
}
