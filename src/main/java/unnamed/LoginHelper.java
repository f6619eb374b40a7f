package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Deprecated login helper with commonly-used operations.
 */
@Deprecated
public class LoginHelper {

    /**
     * Logs the current user out.
     *
     * @param callback Logout callback
     */
    @Deprecated
    public static void logout2(final ILogoutCallback callback) {
        // The callback is forwarded as is to the SDK user instance, which reports the logout
        // result through it.
        TuyaHomeSdk.getUserInstance().logout(callback);
    }

    /**
     * Notifies the login event service, if one is registered.
     *
     * @param context Application context
     */
    @Deprecated
    public static void notifyLoginEvent(Context context) {
        // The service is looked up by class name. When none is registered, the event is dropped
        // and only a local log line records it.
        AbsLoginEventService loginEventService = ServiceLocator.getService(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.t1(context);
        } else {
            L.logInLocal("LoginHelper", "No login event service found");
        }
    }
}
