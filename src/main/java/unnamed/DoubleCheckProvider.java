package unnamed;

import com.google.android.play.core.internal.ck;
import com.google.android.play.core.internal.co;

/*
 * Memoizing wrapper around a provider: the delegate is invoked at most once and its result is cached.
 */
public final class DoubleCheckProvider<T> implements co<T>, ck<T> {

    /**
     * A private sentinel that no provider can return, so a null result is cached like any other
     * value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance = UNINITIALIZED;

    public volatile co<T> provider;

    public DoubleCheckProvider(co<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static <P extends co<T>, T> co<T> provider(P delegate) {
        ProviderChecks.checkNotNull(delegate);

        // An already memoizing delegate is returned as is, so a provider is never wrapped twice.
        if (delegate instanceof DoubleCheckProvider) {
            return delegate;
        }

        return new DoubleCheckProvider<>(delegate);
    }

    @SuppressWarnings("unchecked")
    public static <P extends co<T>, T> ck<T> lazy(P delegate) {
        if (delegate instanceof ck) {
            return (ck<T>) delegate;
        }

        ProviderChecks.checkNotNull(delegate);

        return new DoubleCheckProvider<>(delegate);
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
    @Override
    public T a() {
        // Reading the volatile field outside the lock avoids synchronizing after the first call.
        // The second read inside the lock handles a race between two first callers.
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                instance = this.instance;
                if (instance == UNINITIALIZED) {
                    // Called while holding the lock. Java locks are reentrant, so a recursive call
                    // from the same thread reaches this point again instead of blocking.
                    instance = provider.a();

                    /*
                     * The provider may have called back into this instance; a different cached value
                     * means the recursion produced conflicting results.
                     */
                    Object value = this.instance;
                    if (value != UNINITIALIZED && value != instance) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + value + " & " + instance + ". This is likely due "
                                + "to a circular dependency.");
                    }

                    this.instance = instance;

                    /*
                     * Null out the reference to the provider. We are never going to need it again, so we
                     * can make it eligible for GC.
                     */
                    provider = null;
                }
            }
        }
        return (T) instance;
    }
}
