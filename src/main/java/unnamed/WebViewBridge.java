package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** A web page's host: the screen that shows it, through which the page's bridge calls reach the app. */
public class WebViewBridge extends ContextWrapper {
    private final Activity activity;

    public WebViewBridge(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
