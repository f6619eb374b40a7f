package unnamed;

import android.app.Activity;

import com.tuya.smart.android.common.utils.SafeHandler;

/** What a scene interactor works with: the screen and the presenter's handler. */
public class InteractorContext {
    final Activity activity;
    final SafeHandler handler;

    public InteractorContext(Activity activity, SafeHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
