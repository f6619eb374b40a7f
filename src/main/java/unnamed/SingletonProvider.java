/*
 * Wraps a provider so its value is computed once and then reused by both Provider and Lazy
 * callers. get uses double-checked locking on the volatile instance field, with UNINITIALIZED
 * marking a value not yet computed.
 */
package unnamed;

import dagger.Lazy;

import javax.inject.Provider;

public final class SingletonProvider<T> implements Provider<T>, Lazy<T> {
    /**
     * A unique sentinel rather than null, so a null value from the delegate is still cached and
     * not recomputed.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    /**
     * Constructs a provider that delegates calls to {@link Lazy#get()} to the given delegate Provider.
     *
     * @param delegate the delegate Provider
     */
    public SingletonProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a {@link Provider} that caches the value from the given delegate provider.
     */
    public static <P extends Provider<T>, T> Provider<T> create(P delegate) {
        Checks.checkNotNull(delegate);
        // An already caching provider is returned as is, since wrapping it again would only add
        // another lock.
        if (delegate instanceof SingletonProvider) {
            return delegate;
        }
        return new SingletonProvider<T>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock because another thread may have stored the value while
                // this one waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // If delegate.get() re-entered this get and stored a value, both results must
                    // be the same object, otherwise an exception is thrown.
                    instance = result = checkNotRecursive(instance, result);
                    // The delegate is dropped after first use so it can be collected; it is never
                    // called again.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }

    public static Object checkNotRecursive(Object current, Object returned) {
        boolean isInitialized = current != UNINITIALIZED;
        if (isInitialized && current != returned) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + current + " & " + returned + ". This is likely "
                    + "due to a circular dependency.");
        }
        return returned;
    }
}
