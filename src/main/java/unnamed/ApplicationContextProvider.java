package unnamed;

import android.content.Context;

import com.google.android.play.core.internal.co;

/**
 * Provides the application context of the context it was made with.
 */
public final class ApplicationContextProvider implements co<Context> {
    public final Context context;

    public ApplicationContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context a() {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
