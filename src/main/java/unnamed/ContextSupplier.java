package unnamed;

import android.content.Context;

import com.google.android.play.core.internal.co;

/**
 * Provides the context it was made with.
 */
public final class ContextSupplier implements co<Context> {
    public final Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    @Override
    public Context a() {
        return context;
    }
}
