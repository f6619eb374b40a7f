/*
 * Runs the work that follows a login. It starts a new StartupFlow right away when no domain-list
 * service is registered, and otherwise only when that service's loginSuccess callback reports
 * onFinish. It then passes the current user to the fingerprint login manager.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.network.audit.api.AbsLoadDomainListService;
import com.tuya.smart.android.network.audit.api.IDomainListLoadCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login_finger_login_api.FingerService;

public final class LoginInitializer {
    public static void initAfterLogin(Context context) {
        final StartupFlow startupFlow = new StartupFlow();
        AbsLoadDomainListService loadDomainListService = (AbsLoadDomainListService) ServiceLocator.findService(AbsLoadDomainListService.class.getName());
        if (loadDomainListService != null) {
            loadDomainListService.loginSuccess(new IDomainListLoadCallback() {
                @Override
                public void onFinish() {
                    startupFlow.start(context);
                }
            });
        } else {
            startupFlow.start(context);
        }
        FingerService fingerService = (FingerService) ServiceLocator.findService(FingerService.class.getName());
        // The update needs both a registered fingerprint service and a current user; the user is
        // read once for the null check and again to pass on.
        if (fingerService != null && TuyaHomeSdk.getUserInstance().getUser() != null) {
            fingerService.getFingerLoginManager().updateUser(TuyaHomeSdk.getUserInstance().getUser());
        }
    }
}
