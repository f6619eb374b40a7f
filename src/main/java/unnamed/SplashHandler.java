package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The splash's timeout: message 0x300 launches the next screen unless that already happened.
 */
public class SplashHandler extends Handler {
    private final WeakReference<SplashActivity> activityRef;

    public SplashHandler(SplashActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef.get();
        if (msg.what == 0x300 && activity != null && !SplashActivity.isPrivacyAgreed()) {
            SplashActivity.setPrivacyAgreed(true);
            SplashActivity.getLaunchHelper().launch(activity);
        }
    }
}
