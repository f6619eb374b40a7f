package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/** Starts the app again from its launcher screen, after a delay, so that a new setting takes effect. */
public final class AppRestartHelper {
    public static final AppRestartHelper INSTANCE = new AppRestartHelper();

    private AppRestartHelper() {
    }

    /** closeOthers: the screens open now are closed first. */
    public void restart(boolean closeOthers, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Context context = ServiceLocator.getAppContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }
            if (closeOthers) {
                ActivityStack.finishAll();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }, delayMillis);
    }
}
