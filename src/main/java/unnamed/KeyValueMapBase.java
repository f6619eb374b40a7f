/*
 * Abstract GWT-compatible map base that adds no members to AbstractMapBase.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class KeyValueMapBase<K, V> extends AbstractMapBase<K, V> {}
