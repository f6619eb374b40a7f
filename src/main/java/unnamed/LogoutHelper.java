package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.ILogoutCallback;

/** Ends the session: logs out in the cloud, tells the log-in listeners and opens the log-in screen. */
public class LogoutHelper {
    public void logout() {
        LoginHelper.logout2(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                Context context = AppContextHolder.getAppContext();
                LoginHelper.notifyLoginEvent(context);
                RouteManager.open(RouteManager.createRoute(context, "login"));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("LogoutHelper", errorCode + " " + errorMsg);
            }
        });
    }
}
