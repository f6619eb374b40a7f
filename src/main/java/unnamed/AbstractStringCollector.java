/*
 * Collector base whose flags start as UNSET and whose key collection adds nothing to the set.
 */
package unnamed;

import java.util.HashSet;

public abstract class AbstractStringCollector extends StringCollector {

    public int flags = StringCollector.UNSET;

    @Override
    public void collectKeys(HashSet<String> keySet) {
        // do nothing
    }
}
