package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void logInAndLogOutReachTheLoginListeners() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        List<String> events = new ArrayList<>();
        AbsLoginEventService service = ServiceLocator.getService(AbsLoginEventService.class.getName());
        service.registerLoginEventCallback(new AbsLoginEventService.LoginEventCallback() {
            @Override
            public void onLogin() {
                events.add("login");
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }
        });

        Cloud.login("49", "ada@example.com", "secret1");
        LoginHelper.notifyLoginEvent(RuntimeEnvironment.getApplication());
        List<String> outcome = new ArrayList<>();
        LoginHelper.logout2(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                outcome.add("ok");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                outcome.add(errorCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        LoginHelper.notifyLoginEvent(RuntimeEnvironment.getApplication());
        LoginHelper.logout2(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                outcome.add("ok");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                outcome.add(errorCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(List.of("login", "logout"), events);
        assertEquals(List.of("ok", "USER_SESSION_INVALID"), outcome);
    }
}
