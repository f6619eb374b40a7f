package unnamed;

import android.app.Activity;
import android.content.Context;

/** Context of a mini-app page that its JS API plugins run in. */
public class UniContext {
    private final Context context;
    private final int pageId;

    public UniContext(Context context) {
        this(context, 0);
    }

    /** The context of a page: its activity and its page id in the mini-app. */
    public UniContext(Context context, int pageId) {
        this.context = context;
        this.pageId = pageId;
    }

    public Context getContext() {
        return context;
    }

    /** The context of the page's activity (the one the plugin was created with). */
    public Context getActivityContext() {
        return context;
    }

    /** The page's activity, or null when the plugin runs outside one. */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The container the page runs in: its activity. */
    public Object getContainer() {
        return getActivity();
    }

    public int getPageId() {
        return pageId;
    }
}
