package unnamed;

import android.content.Context;

/** Context of a mini-app page that its JS API plugins run in. */
public class UniContext {
    private final Context context;

    public UniContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The context of the page's activity (the one the plugin was created with). */
    public Context getActivityContext() {
        return context;
    }
}
