/*
 * Provider that, on each call to a(), takes a context from contextProvider and an AppVersionCache
 * from serviceProvider and builds a new ContextBoundClient from them.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.internal.co;

/**
 * Creates a {@link ContextBoundClient} from the provided context and service.
 */
public final class ContextAwareProviderFactory implements co {
    public final co<Context> contextProvider;
    public final co<AppVersionCache> serviceProvider;

    public ContextAwareProviderFactory(co<Context> contextProvider, co<AppVersionCache> serviceProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object a() {
        // contextProvider must be an ApplicationContextProvider, or this cast throws
        // ClassCastException.
        Context context = ((ApplicationContextProvider) contextProvider).a();
        AppVersionCache contextAwareService = serviceProvider.a();
        return new ContextBoundClient(context, contextAwareService);
    }
}
