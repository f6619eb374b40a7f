/*
 * Looks up the login service by class name through the service manager and forwards calls to it.
 * When no service is registered, isUserLoggedIn reports false and logout does nothing.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.api.loginapi.LoginUserService;

public class LoginUserHelper {
    public static boolean isUserLoggedIn() {
        LoginUserService loginUserService = (LoginUserService) ServiceManager.getInstance().getService(LoginUserService.class.getName());
        return null != loginUserService && loginUserService.isLogin();
    }

    public static void logout(Context context) {
        LoginUserService loginUserService = (LoginUserService) ServiceManager.getInstance().getService(LoginUserService.class.getName());
        if (null != loginUserService) {
            loginUserService.logout(context);
        }
    }


}
