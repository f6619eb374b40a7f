package unnamed;

import java.util.HashSet;

/**
 * Something that adds the keys it knows to a set.
 */
public abstract class StringCollector {
    public static final int UNSET = -1;

    public abstract void collectKeys(HashSet<String> keySet);
}
