package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Decides where the splash leads: a logged-in user goes home (StartupFlow.openHomeTab), or to the
 * link the launch intent carries (a deep link, or a push's "url" extra); anyone else goes to the
 * log-in entry screen (route "login"). The splash finishes behind it.
 */
public class LaunchHelper {
    private final String jumpUrl;

    public LaunchHelper(Intent intent) {
        String url = null;
        if (intent != null) {
            Uri data = intent.getData();
            url = data != null ? data.toString() : intent.getStringExtra("url");
        }
        jumpUrl = url;
    }

    /** True when the launch intent names a page to open (deep link or push). */
    public boolean hasJumpTarget() {
        return !TextUtils.isEmpty(jumpUrl);
    }

    public void launch(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (!LoginStateUtils.isLogin(activity)) {
            RouteManager.openRoute(RouteManager.createRoute(activity, "login"));
        } else {
            StartupFlow.openHomeTab(activity);
            if (hasJumpTarget()) {
                RouteManager.openUrl(activity, jumpUrl);
            }
        }
        activity.finish();
    }

    /** Opens the link of a tapped splash ad: home first for a logged-in user, then the link. */
    public void launchUrl(Activity activity, String url) {
        if (!LoginStateUtils.isLogin(activity)) {
            launch(activity);
            return;
        }
        StartupFlow.openHomeTab(activity);
        RouteManager.openUrl(activity, url);
        activity.finish();
    }
}
