/*
 * Provides a set built lazily from providers. Providers added before the first get() wait in a
 * pending set. The first get() creates the set and resolves all of them, and providers added after
 * that are resolved at once.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("rawtypes")
public class LazySetProvider<T> implements Provider<Set<T>> {
    public volatile Set<Provider<T>> pendingProviders = null;
    public volatile Set<T> set = null;

    @SuppressWarnings("unchecked")
    public static LazySetProvider<?> fromCollection(Collection<Provider<?>> providers) {
        return new LazySetProvider((Set) providers);
    }

    /**
     * Synchronized with the first-get block, so a provider either waits for the drain or goes
     * straight into the built set.
     */
    public synchronized void addProvider(Provider<T> provider) {
        if (set == null) {
            pendingProviders.add(provider);
        } else {
            set.add(provider.get());
        }
    }

    public LazySetProvider(Collection<Provider<T>> providers) {
        this.pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap<>());
        pendingProviders.addAll(providers);
    }

    @Override
    public Set<T> get() {
        // Double-checked creation: only the first caller builds and drains, and later calls read
        // the volatile field without locking.
        if (set == null) {
            synchronized (this) {
                if (set == null) {
                    set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    drainPending();
                }
            }
        }
        // Callers get a read-only view; additions must go through addProvider.
        return Collections.unmodifiableSet(set);
    }

    public final synchronized void drainPending() {
        for (Provider<T> provider : pendingProviders) {
            set.add(provider.get());
        }
        // Pending providers are dropped after the drain, and the non-null set sends later
        // additions down the direct path.
        pendingProviders = null;
    }
}
